/*
 * Defers opening a quote host for a given source as a no-argument function. kind chooses between
 * openQuoteHost (kind 0) and monthlyBookPageHost (any other value).
 */
package com.welnorio.app.books;

import app.ask.PeriodicQuoteSource;

// Zero-arg openers for a quote host and source, selected by kind.
public final class ReaderThunk implements h3.Function0 {
    public final int kind;
    public final PeriodicQuoteHost host;
    public final PeriodicQuoteSource source;

    public ReaderThunk(PeriodicQuoteHost host, PeriodicQuoteSource source, int kind) {
        this.kind = kind;
        this.host = host;
        this.source = source;
    }

    /**
     * Both targets receive host and source in that order.
     */
    @Override public Object invoke() {
        switch (this.kind) {
            case 0:
                return AnnualBookReaderKt.openQuoteHost(this.host, this.source);
            default:
                return MonthlyBookReaderKt.monthlyBookPageHost(this.host, this.source);
        }
    }
}
