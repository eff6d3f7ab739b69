/*
 * Binds a Function1 and an int so they can run later as a no-argument function. Variant 0 calls
 * AnnualBookReaderKt.invokeWithIndex and any other variant calls MonthlyBookReaderKt.monthlyAtlas,
 * each with the function first and the int second.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BookReaderSupplier2 implements Function0 {
    public final int variant;
    public final Function1 innerFunction;
    public final int argument;

    /**
     * The int comes first in this constructor but last in both calls, so callers must not read the
     * constructor order as the call order.
     */
    public BookReaderSupplier2(int argument, int variant, Function1 innerFunction) {
        this.variant = variant;
        this.innerFunction = innerFunction;
        this.argument = argument;
    }


    @Override
    public Object invoke() {
        switch (variant) {
            case 0: {
                return AnnualBookReaderKt.invokeWithIndex(this.innerFunction, this.argument);
            }
            default: {
                return MonthlyBookReaderKt.monthlyAtlas(this.innerFunction, this.argument);
            }
        }
    }
}
