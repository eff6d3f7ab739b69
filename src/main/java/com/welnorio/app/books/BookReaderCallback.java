/*
 * Forwards a quote source to the annual reader's resetAndOpenTarget for kind 0, or to the monthly
 * reader's for any other kind. The timeline source, state holder and quote host captured at
 * construction go along with it.
 */
package com.welnorio.app.books;

import app.ask.PeriodicQuoteSource;

import kotlin.jvm.functions.Function1;

import runtime.StateHolder;

import timeline.TimelineSource;

public final class BookReaderCallback implements Function1 {
    public final int kind;
    public final TimelineSource source;
    public final StateHolder scope;
    public final PeriodicQuoteHost host;

    public BookReaderCallback(TimelineSource source, StateHolder mutableState,
                       PeriodicQuoteHost host, int kind) {
        this.kind = kind;
        this.source = source;
        this.scope = mutableState;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast happens before the switch, so a wrong argument type fails in the same way for
        // both kinds.
        PeriodicQuoteSource quoteSource = (PeriodicQuoteSource) value;
        switch (kind) {
            case 0:
                return AnnualBookReaderKt.resetAndOpenTarget(source, scope, host, quoteSource);
            default:
                return MonthlyBookReaderKt.resetAndOpenTarget(source, scope, host, quoteSource);
        }
    }
}
