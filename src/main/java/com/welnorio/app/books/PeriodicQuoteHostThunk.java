/*
 * Defers one of five calls on a captured PeriodicQuoteHost as a no-argument function, with kind
 * choosing the call.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;

// Zero-arg callbacks on a quote host, selected by kind.
public final class PeriodicQuoteHostThunk implements Function0 {
    public final int kind;
    public final PeriodicQuoteHost host;

    public PeriodicQuoteHostThunk(PeriodicQuoteHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override public Object invoke() {
        // 0 calls hideSheet, 1 markPositioned, 2 clearNotice and 3 hideAskSheet; 4 and any other
        // value call clearAskQuote.
        switch (this.kind) {
            case 0:
                return PeriodicQuoteViewsKt.hideSheet(this.host);
            case 1:
                return PeriodicQuoteHost.markPositioned(this.host);
            case 2:
                return PeriodicQuoteViewsKt.clearNotice(this.host);
            case 3:
                return PeriodicQuoteViewsKt.hideAskSheet(this.host);
            default:
                return PeriodicQuoteViewsKt.clearAskQuote(this.host);
        }
    }
}
