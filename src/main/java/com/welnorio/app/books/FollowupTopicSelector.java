/*
 * Pairs two captured objects with a one-argument call and routes all three to one of thirteen
 * static helpers chosen by kind. Both captured fields are typed Object, and each case casts
 * primary, secondary and the argument to the types its helper takes. The constructor call and the
 * kind must therefore agree, or invoke throws ClassCastException. Several cases pass secondary
 * before primary, so which field a value is stored in matters.
 */
package com.welnorio.app.books;

import android.content.Context;

import java.util.Map;

import app.books.ui.PageListSource;

public final class FollowupTopicSelector implements h3.c_2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public FollowupTopicSelector(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Parameter order differs from the first constructor: secondary comes first, and primary is
     * typed L.h0_2, matching cases 0, 1, 6, 7, 11 and the default, which cast primary to that
     * type.
     */
    public FollowupTopicSelector(Object secondary, L.h0_2 state, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = state;
    }

    @Override
    public final Object invoke(Object argument) {
        Object onFollowupTopicSelected;
        switch (this.kind) {
            case 0:
                AnnualFollowupTopic annualFollowupTopic = (AnnualFollowupTopic) argument;
                L.h0_2 state = (L.h0_2) this.primary;
                // Both captured fields are cast to L.h0_2 here, so kind 0 needs two values of that
                // type.
                onFollowupTopicSelected = AnnualBookReaderKt$AnnualBookPages$10$2$3$2$1$1$9.onFollowupTopicSelected(state, (L.h0_2) this.secondary, annualFollowupTopic);
                return onFollowupTopicSelected;
            case 1:
                PageListSource pageListSource = (PageListSource) argument;
                // secondary goes before primary here, as it also does in cases 6, 7, 11 and the
                // default, while cases 0, 4, 5 and 8 pass primary first.
                onFollowupTopicSelected = PersonalBookReaderKt$PersonalBookPages$4$3$1$1$1$3.selectSection((PersonalBookChapterPresentation) this.secondary, (L.h0_2) this.primary, pageListSource);
                return onFollowupTopicSelected;
            case 2:
                onFollowupTopicSelected = AnnualBookEventsPagesKt.monthChipSemantics((AnnualEventMonth) this.primary, (AnnualMonthState) this.secondary, (D0.x_2) argument);
                return onFollowupTopicSelected;
            case 3:
                onFollowupTopicSelected = AnnualBookEventsPagesKt.yearMonthChipSemantics((AnnualYearMonth) this.primary, (AnnualMonthState) this.secondary, (D0.x_2) argument);
                return onFollowupTopicSelected;
            case 4:
                onFollowupTopicSelected = AnnualEventsActions.storeTargetTop((AnnualEventsActions) this.primary, (String) this.secondary, (u0.p_2) argument);
                return onFollowupTopicSelected;
            case 5:
                // secondary holds a one-argument callback of the same interface type as this
                // class, and it is passed on together with the String argument.
                onFollowupTopicSelected = BookClosingFollowupsKt.selectDraftForText((PeriodicClosingGroup) this.primary, (h3.c_2) this.secondary, (String) argument);
                return onFollowupTopicSelected;
            case 6:
                onFollowupTopicSelected = BookReaderChromeKt.recordScaffoldWidth((R0.b_2) this.secondary, (L.h0_2) this.primary, (R0.j_2) argument);
                return onFollowupTopicSelected;
            case 7:
                onFollowupTopicSelected = BooksScreenKt.openPricingPage((Context) this.secondary, (L.h0_2) this.primary, (TopicGenerationTarget) argument);
                return onFollowupTopicSelected;
            case 8:
                onFollowupTopicSelected = MonthlyBookEventsPagesKt.recordEventTop((Map) this.primary, (MonthlyBookEvent) this.secondary, (u0.p_2) argument);
                return onFollowupTopicSelected;
            case 9:
                // The argument is unboxed to int here, so a null or non-Integer argument throws.
                onFollowupTopicSelected = MonthlyBookReaderKt.followupPageItem((h3.c_2) this.primary, (b3.b_2) this.secondary, ((Integer) argument).intValue());
                return onFollowupTopicSelected;
            case 10:
                onFollowupTopicSelected = PersonalBookReaderKt.chapterEffect((h3.e_2) this.primary, (PersonalBookChapterPresentation) this.secondary, (u0.p_2) argument);
                return onFollowupTopicSelected;
            case 11:
                onFollowupTopicSelected = PersonalBookReaderKt.closeWithError((h3.a_2) this.secondary, (L.h0_2) this.primary, (Throwable) argument);
                return onFollowupTopicSelected;
            default:
                onFollowupTopicSelected = WebShellKt.createWebView((String) this.secondary, (L.h0_2) this.primary, (Context) argument);
                return onFollowupTopicSelected;
        }
    }
}
