/*
 * Packs one no-argument callback into a single class: the constructor stores a kind number and two
 * objects, and invoke casts the two objects to the types that kind needs, passes them to one fixed
 * function and returns its result. Kinds 0 to 17 each have their own case, and any other kind
 * reaches the call after the switch. The two objects carry no type of their own here, so the
 * caller that picks a kind must also supply values of the matching types.
 */
package com.welnorio.app.books;

import android.content.Context;
import app.books.ui.PageListSource;
import app.divination.Person;
import app.theme2.InkPalette;

public final class ActionDispatchInvoker implements h3.a_2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    /**
     * Cast per kind to an actions object, a menu item, a chart route, a history item, an export
     * state, a Context, a Person and so on; the class itself puts no type rule on it.
     */
    public final Object target;
    /**
     * Its type also depends on kind, so a target and argument pair built for one kind fails with
     * ClassCastException if it is invoked under another.
     */
    public final Object argument;

    /**
     * Stores the three values unchanged; nothing checks that kind fits the types of target and
     * argument, so a mismatch only surfaces when invoke runs.
     */
    public ActionDispatchInvoker(int kind, Object target, Object argument) {
        super();
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Each call runs the selected function afresh with the stored pair, so repeated calls repeat
     * its side effects.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so exactly one function runs per call.
        switch (this.kind) {
            case 0: {

                return AnnualBookEventsPagesKt$MonthRow$1$2.selectMonthEvent((AnnualEventsActions)this.target, (AnnualMonthEventLink)this.argument);
            }
            case 1: {

                ReaderMenuItem readerMenuItem = (ReaderMenuItem) this.target;
                return BookReaderChromeKt$ReaderMenuButton$3$2.onMenuItemClicked(readerMenuItem, (L.h0_2)this.argument);
            }
            case 2: {

                // In kinds 2, 6, 7, 11, 12, 14, 15 and 17 the target is the h3.c_2 value and the
                // argument is the data object, the reverse of kinds 0, 3 and 4, where the actions
                // object is the target.
                return AnnualBookEventsPagesKt.nextYearCard((h3.c_2)this.target, (AnnualNextYearHint)this.argument);
            }
            case 3: {

                return AnnualBookEventsPagesKt.openMonthlyCheck((AnnualEventsActions)this.target, (MonthlyBookCheck)this.argument);
            }
            case 4: {

                return AnnualBookEventsPagesKt.jumpToTarget((AnnualEventsActions)this.target, (AnnualJumpTarget)this.argument);
            }
            case 5: {

                ShelfRoute.Chart current = (ShelfRoute.Chart)this.target;
                return BooksScreenKt.returnFromChart(current, (L.h0_2)this.argument);
            }
            case 6: {

                return MonthlyBookEventsPagesKt.notifyCheckTap((h3.c_2)this.target, (MonthlyBookCheck)this.argument);
            }
            case 7: {

                return MonthlyBookEventsPagesKt.notifyLegendTap((h3.c_2)this.target, (MonthlyBookKeyDayWindow)this.argument);
            }
            case 8: {
                MonthlyHistoryItem item = (MonthlyHistoryItem)this.target;

                return MonthlyBookHistoryScreenKt.selectItem(item, (L.h0_2)this.argument);
            }
            case 9: {

                return PeriodicExportsState.createShareLinkAction((PeriodicExportsState)this.target, (s3.v_2)this.argument);
            }
            case 10: {

                return PersonalBookArchiveKt.atlasGroupSemantics((AtlasGroup)this.target, (h3.c_2)this.argument);
            }
            case 11: {

                return PersonalBookReaderKt.chapterSelected((h3.c_2)this.target, (PersonalBookChapterPresentation)this.argument);
            }
            case 12: {
                h3.c_2 onSelect = (h3.c_2)this.target;

                return PersonalBookReaderKt.readingUnitSelected(onSelect, (PersonalBookReadingUnit)this.argument);
            }
            case 13: {

                return PersonalBookReaderKt.bookmarkEvent((h3.e_2)this.target, (U2.i_2)this.argument);
            }
            case 14: {

                return PersonalBookReaderKt.readingUnitBodyAction((h3.c_2)this.target, (PageListSource)this.argument);
            }
            case 15: {

                return PersonalBookReaderKt.bookmarkSelected((h3.c_2)this.target, (PersonalBookBookmark)this.argument);
            }
            case 16: {

                return ReaderScreenKt.shareSynastryCard((Context)this.target, (SynastryLoad.Ready)this.argument);
            }
            case 17: {
                SynastryIndexEntry entry = (SynastryIndexEntry)this.argument;

                return SynastryResultKt.SynastryIndexSheet2((h3.c_2)this.target, entry);
            }
        }

        // Reached by every kind outside 0 to 17, negatives included, so target must be a Person
        // and argument an InkPalette or the casts throw.
        return SynastryResultKt.panCard((Person)this.target, (InkPalette)this.argument);
    }
}
