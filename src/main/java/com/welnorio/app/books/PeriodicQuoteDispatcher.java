/*
 * Captures an AccountViewModel and a PeriodicQuoteHost and, when called with a
 * PeriodicQuoteSource, passes all three to AnnualBookReaderKt.dispatchQuoteOpen for variant 0 or
 * to MonthlyBookReaderKt.bindQuoteHost for any other variant.
 */
package com.welnorio.app.books;

import app.account.AccountViewModel;
import app.ask.PeriodicQuoteSource;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class PeriodicQuoteDispatcher implements h3.c_2 {
    public final int variant;
    public final AccountViewModel settings;
    public final PeriodicQuoteHost quoteHost;

    public PeriodicQuoteDispatcher(AccountViewModel settings, PeriodicQuoteHost quoteHost, int variant) {
        this.variant = variant;
        this.settings = settings;
        this.quoteHost = quoteHost;
    }


    @Override
    public Object invoke(Object receiver) {
        switch (variant) {
            case 0: {
                // The cast is repeated inside each branch, so a wrong argument type throws the
                // same ClassCastException whichever branch is chosen. A null argument passes
                // through to the target.
                PeriodicQuoteSource quoteSource = (PeriodicQuoteSource) receiver;
                return AnnualBookReaderKt.dispatchQuoteOpen(this.settings, this.quoteHost, quoteSource);
            }
            default: {
                PeriodicQuoteSource quoteSource = (PeriodicQuoteSource) receiver;
                return MonthlyBookReaderKt.bindQuoteHost(this.settings, this.quoteHost, quoteSource);
            }
        }
    }
}
