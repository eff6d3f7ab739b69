/*
 * Captures a Function0 and a MutableState and, when invoked with no arguments, passes both to
 * BooksScreenKt.confirmThenInvoke for variant 0 or to MonthlyBookHistoryScreenKt.handleBack for
 * any other variant, returning that result.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BookHistorySupplier implements Function0 {
    public final int variant;
    public final Function0 supplier;
    public final MutableState stateHolder;

    public BookHistorySupplier(Function0 supplier, MutableState stateHolder, int variant) {
        this.variant = variant;
        this.supplier = supplier;
        this.stateHolder = stateHolder;
    }


    @Override
    public Object invoke() {
        // The two targets sit in different screen files but take the same pair of captured values
        // in the same order.
        switch (variant) {
            case 0: {
                return BooksScreenKt.confirmThenInvoke(this.supplier, this.stateHolder);
            }
            default: {
                return MonthlyBookHistoryScreenKt.handleBack(this.supplier, this.stateHolder);
            }
        }
    }
}
