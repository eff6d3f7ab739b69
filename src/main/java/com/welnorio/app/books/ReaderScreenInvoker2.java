/*
 * Stores a DaySelection and two L.h0_2 handles and, as a no-argument action, passes them in the
 * same order to one of four quote functions chosen by kind: applyQuote, openQuoteFromCard,
 * openQuoteAskSheet, or openQuoteInAsk for every other kind.
 */
package com.welnorio.app.books;

import app.ask.DaySelection;

public final class ReaderScreenInvoker2 implements h3.a_2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    public final DaySelection page;
    public final L.h0_2 settings;
    public final L.h0_2 state;

    public ReaderScreenInvoker2(DaySelection page, L.h0_2 settings, L.h0_2 state, int kind) {
        super();
        this.kind = kind;
        this.page = page;
        this.settings = settings;
        this.state = state;
    }

    @Override
    public final Object invoke() {

        // Cases 0 to 2 return directly; every other kind continues to the call after the switch.
        switch (this.kind) {
            case 0: {
                L.h0_2 mutableState = this.state;

                return PeriodicFollowupKt$PeriodicFollowupScreen$8$2.applyQuote(this.page, this.settings, mutableState);
            }
            case 1: {
                L.h0_2 mutableState2 = this.state;

                return ReaderScreenKt.openQuoteFromCard(this.page, this.settings, mutableState2);
            }
            case 2: {
                L.h0_2 mutableState3 = this.state;

                return ReaderScreenKt.openQuoteAskSheet(this.page, this.settings, mutableState3);
            }
        }

        // Reached by negative kinds and by kinds of 3 or more, which all call openQuoteInAsk.
        L.h0_2 mutableState4 = this.state;

        return ReaderScreenKt.openQuoteInAsk(this.page, this.settings, mutableState4);
    }
}
