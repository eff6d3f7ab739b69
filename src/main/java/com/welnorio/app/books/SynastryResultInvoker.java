/*
 * Stores a SynastryPan, a name, a quote context and an index and, when invoked with a composer and
 * an integer, renders synastryPanSection for kind 0 or synastryPanSummary for any other kind, with
 * the same argument list in both.
 */
package com.welnorio.app.books;

import app.divination.SynastryPan;

public final class SynastryResultInvoker implements h3.e_2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    public final SynastryPan form;
    public final String name;
    public final SynastryQuoteContext context;
    public final int index;

    public SynastryResultInvoker(SynastryPan form, String name, SynastryQuoteContext context, int index, int kind) {
        super();
        this.kind = kind;
        this.form = form;
        this.name = name;
        this.context = context;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        // p2 is unboxed in each branch, so a null second argument throws NullPointerException
        // before either function runs.
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) p;
                int i = (Integer) p2;
                SynastryQuoteContext quoteContext = this.context;
                int index = this.index;
                return SynastryResultKt.synastryPanSection(this.form, this.name, quoteContext, index, composer, i);
            }
            // Negative kinds and kinds above 0 both reach the summary.
            default: {
                L.m_2 composer2 = (L.m_2) p;
                int i2 = (Integer) p2;
                SynastryQuoteContext quoteContext = this.context;
                int index2 = this.index;
                return SynastryResultKt.synastryPanSummary(this.form, this.name, quoteContext, index2, composer2, i2);
            }
        }
    }
}
