/*
 * Defers one of three calls until invoke runs, and kind picks which one. Each call receives the
 * captured callback and key, and nothing is computed at construction.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** 带 key 的跟进操作 thunk，把 key 交给回调处理。 */
public final class BookFollowupThunk implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String key;

    /**
     * The arguments come in the order kind, key, onSelect, which is not the field order. Callers
     * must pass the key second.
     */
    public BookFollowupThunk(int kind, String key, Function1 onSelect) {
        this.kind = kind;
        this.callback = onSelect;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        // Kind 0 goes to BookClosingFollowups$lambda$1 and kind 1 to MonthlyCalendarCard. Every
        // other value, negatives included, goes to AnnualChartCard, always with the callback first
        // and the key second.
        switch (this.kind) {
            case 0: {
                return BookClosingFollowupsKt.BookClosingFollowups$lambda$1(this.callback, this.key);
            }
            case 1: {
                String value = this.key;
                return MonthlyBookEventsPagesKt.MonthlyCalendarCard(this.callback, value);
            }
            default: {
                String value = this.key;
                return MonthlyBookEventsPagesKt.AnnualChartCard(this.callback, value);
            }
        }
    }
}
