/*
 * Captures an AccountViewModel and an L.h0_2 and, when called with a String, passes all three to
 * AnnualBookReaderKt.dispatchQuestionChange for variant 0 or to MonthlyBookReaderKt.selectBookPage
 * otherwise.
 */
package com.welnorio.app.books;

import app.account.AccountViewModel;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class StringStateBookDispatcher implements h3.c_2 {
    public final int variant;
    public final AccountViewModel settings;
    public final L.h0_2 state;

    public StringStateBookDispatcher(AccountViewModel settings, L.h0_2 state, int variant) {
        this.variant = variant;
        this.settings = settings;
        this.state = state;
    }


    @Override
    public Object invoke(Object receiver) {
        int variant = this.variant;
    // A cast to String accepts null, so a null argument reaches the target as null. A non-String
    // argument throws ClassCastException before the switch.
    String value = (String) receiver;
    switch (variant) {
            case 0: {
                return AnnualBookReaderKt.dispatchQuestionChange(this.settings, this.state, value);
            }
            default: {
                return MonthlyBookReaderKt.selectBookPage(this.settings, this.state, value);
            }
        }
    }
}
