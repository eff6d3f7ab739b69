/*
 * Binds one chapter section of the personal book to a composable slot. The constructor captures
 * the chapter presentation, its group, the chart, a title, five callbacks, a selection set, and a
 * start index, end index and total. At composition time, invoke adds the composer and change flags
 * and passes everything to chapterSection. All fields are final, so every invoke on one instance
 * sees the same captured references.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;

import app.ask.PeriodicQuoteSource;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PersonalBookPagesCallback implements Function2 {
    public final PersonalBookChapterPresentation chapter;
    public final AtlasGroup group;
    public final PersonalBookChart chart;
    public final String title;
    public final Function1 onTap;
    public final PeriodicQuoteSource profile;
    public final Function0 onBack;
    public final Function1 onSelect;
    /**
     * Held by reference, so any change its owner makes to the set is visible on the next invoke.
     */
    public final Set selected;
    public final Function1 onChange;
    public final Function2 onAction;
    /**
     * Passed to chapterSection together with endIndex and total, unchanged and in that order.
     */
    public final int startIndex;
    public final int endIndex;
    public final int total;

    public PersonalBookPagesCallback(PersonalBookChapterPresentation personalBookChapterPresentation,
                              AtlasGroup atlasGroup, PersonalBookChart personalBookChart,
                              String str, Function1 function1, PeriodicQuoteSource profile,
                              Function0 noArgAction, Function1 function12,
                              Set set, Function1 function13, Function2 function2,
                              int startIndex, int endIndex, int total) {
        this.chapter = personalBookChapterPresentation;
        this.group = atlasGroup;
        this.chart = personalBookChart;
        this.title = str;
        this.onTap = function1;
        this.profile = profile;
        this.onBack = noArgAction;
        this.onSelect = function12;
        this.selected = set;
        this.onChange = function13;
        this.onAction = function2;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.total = total;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument must be a boxed Integer holding the composer change flags; any other
        // type throws ClassCastException.
        int changed = (Integer) obj2;
        PersonalBookChapterPresentation chapter = this.chapter;
        AtlasGroup group = this.group;
        PersonalBookChart chart = this.chart;
        // The trailing 0 is a constant last argument, identical on every call.
        return PersonalBookReaderKt.chapterSection(chapter, group, chart, this.title, this.onTap, this.profile, this.onBack, this.onSelect, this.selected, this.onChange, this.onAction, this.startIndex, this.endIndex, this.total, composer, changed, 0);
    }
}
