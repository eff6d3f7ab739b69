/*
 * Renders one of three monthly chapters when invoked with two arguments, reusing the captured
 * book, event map, one-argument callback and changedFlags each time. Kind 0 calls the checks
 * chapter, 1 the glance chapter and any other kind the flow chapter. Each call receives the
 * captured values, then the first argument, then the unboxed Integer.
 */
package com.welnorio.app.books;

import java.util.Map;

public final class ReadingResult implements h3.e_2 {
    public final int kind;
    public final MonthlyBook book;
    public final Map eventMap;
    /**
     * Handed unchanged to each chapter helper and never called from this class.
     */
    public final h3.c_2 callback;
    public final int changedFlags;

    public ReadingResult(MonthlyBook book, Map eventMap, h3.c_2 callback, int changedFlags, int kind) {
        this.kind = kind;
        this.book = book;
        this.eventMap = eventMap;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Object invokeMonthlyChecksChapter;
        L.m_2 composer = (L.m_2) first;
        // The second argument is unboxed before the switch, so every kind needs a non-null Integer
        // there.
        int intValue = ((Integer) second).intValue();
        switch (this.kind) {
            case 0:
                invokeMonthlyChecksChapter = MonthlyBookEventsPagesKt.invokeMonthlyChecksChapter(this.book, this.eventMap, this.callback, this.changedFlags, composer, intValue);
                return invokeMonthlyChecksChapter;
            case 1:
                invokeMonthlyChecksChapter = MonthlyBookEventsPagesKt.invokeMonthlyGlanceChapter(this.book, this.eventMap, this.callback, this.changedFlags, composer, intValue);
                return invokeMonthlyChecksChapter;
            default:
                invokeMonthlyChecksChapter = MonthlyBookEventsPagesKt.invokeMonthlyFlowChapter(this.book, this.eventMap, this.callback, this.changedFlags, composer, intValue);
                return invokeMonthlyChecksChapter;
        }
    }
}
