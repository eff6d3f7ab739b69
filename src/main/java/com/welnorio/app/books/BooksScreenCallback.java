/*
 * Captures the values needed to open a periodic book from the books screen. When invoked, it
 * passes the enabled flag, both callbacks, the summary and the count to selectOpenAction and
 * returns that call's result.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.net.PeriodicBookSummary;

public final class BooksScreenCallback implements Function0 {
    public final boolean enabled;
    public final Function2 onSelect;
    public final PeriodicBookSummary state;
    /**
     * Boxed so that it can be null. This class passes it on without unboxing, so a null count
     * reaches selectOpenAction as it is.
     */
    public final Integer count;
    public final Function2 onDismiss;

    public BooksScreenCallback(
            boolean enabled,
            Function2 onSelect,
            PeriodicBookSummary state,
            Integer count,
            Function2 onDismiss) {
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.state = state;
        this.count = count;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        Function2 onSelect = this.onSelect;
        PeriodicBookSummary state = this.state;
        return BooksScreenKt.selectOpenAction(enabled, onSelect, state, count, onDismiss);
    }
}
