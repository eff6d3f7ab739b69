/*
 * Renders one of three monthly chapters from a captured MonthlyBook, event map and changedFlags
 * when invoked with two arguments. Kind 0 selects the concerns chapter, 1 the reasoning chapter
 * and any other value the others chapter. All three receive the same values in the same order: the
 * captured fields, then the first argument, then the unboxed Integer.
 */
package com.welnorio.app.books;

import java.util.Map;

public final class DayunInfo implements h3.e_2 {
    public final int kind;
    public final MonthlyBook book;
    public final Map eventMap;
    /**
     * Passed unchanged to every chapter call, separately from the Integer given to invoke.
     */
    public final int changedFlags;

    public DayunInfo(MonthlyBook book, Map eventMap, int changedFlags, int kind) {
        this.kind = kind;
        this.book = book;
        this.eventMap = eventMap;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Object invokeMonthlyConcernsChapter;
        L.m_2 composer = (L.m_2) first;
        // The second argument is unboxed before the switch, so every kind needs a non-null Integer
        // there.
        int intValue = ((Integer) second).intValue();
        switch (this.kind) {
            case 0:
                invokeMonthlyConcernsChapter = MonthlyBookEventsPagesKt.invokeMonthlyConcernsChapter(this.book, this.eventMap, this.changedFlags, composer, intValue);
                return invokeMonthlyConcernsChapter;
            case 1:
                invokeMonthlyConcernsChapter = MonthlyBookEventsPagesKt.invokeMonthlyReasoningChapter(this.book, this.eventMap, this.changedFlags, composer, intValue);
                return invokeMonthlyConcernsChapter;
            default:
                invokeMonthlyConcernsChapter = MonthlyBookEventsPagesKt.invokeMonthlyOthersChapter(this.book, this.eventMap, this.changedFlags, composer, intValue);
                return invokeMonthlyConcernsChapter;
        }
    }
}
