/*
 * Captures an x3.d_2, an L.h0_2 and an s.x_2 and, when called with one boxed int, forwards the
 * three values plus that int to AnnualBookReaderKt.resetFlagAndScrollTo for variant 0 or to
 * MonthlyBookReaderKt.bindPageState otherwise.
 */
package com.welnorio.app.books;

import s.x_2;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class IntStateBookDispatcher implements h3.c_2 {
    public final int variant;
    public final x3.d_2 dataSource;
    public final L.h0_2 stateHolder;
    public final x_2 listSource;

    public IntStateBookDispatcher(x3.d_2 dataSource, L.h0_2 stateHolder, x_2 listSource, int variant) {
        this.variant = variant;
        this.dataSource = dataSource;
        this.stateHolder = stateHolder;
        this.listSource = listSource;
    }


    @Override
    public Object invoke(Object receiver) {
        int variant = this.variant;
    // The receiver is unboxed before the switch, so a null or non-Integer argument fails here for
    // every variant, before either target runs.
    int value = (int) receiver;
    switch (variant) {
            case 0: {
                return AnnualBookReaderKt.resetFlagAndScrollTo(this.dataSource, this.stateHolder, this.listSource, value);
            }
            default: {
                return MonthlyBookReaderKt.bindPageState(this.dataSource, this.stateHolder, this.listSource, value);
            }
        }
    }
}
