/*
 * Holds the inputs for either a synastry quote or a selectable text block and, when invoked with a
 * composer and an integer, renders one of them. Kind 0 calls synastryQuoteText and kind 1
 * synastryQuoteLine, both with the same eleven arguments, and any other kind calls selectableText.
 * The Object slots first, second and context change type with kind: two Strings and a
 * SynastryQuoteContext for the synastry kinds, an X.q_2, an h3.f_2 and a DaySelection for the
 * selectable one.
 */
package com.welnorio.app.books;

import app.ask.DaySelection;
import app.theme2.TextStyle;

public final class SynastryOrSelectableInvoker implements h3.e_2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    public final String name;
    public final Object first;
    public final Object second;
    public final int index;

    public final TextStyle birthPlace;
    public final long timestamp;
    public final boolean isFemale;
    public final Object context;
    public final int count;

    /**
     * General form for kinds 0 and 1; any other kind sends String slots into selectableText's
     * casts, which throw ClassCastException.
     */
    public SynastryOrSelectableInvoker(String name, String first, String second, int index, TextStyle birthPlace, long timestamp, boolean isFemale, SynastryQuoteContext context, int count, int kind) {
        super();
        this.kind = kind;
        this.name = name;
        this.first = first;
        this.second = second;
        this.index = index;
        this.birthPlace = birthPlace;
        this.timestamp = timestamp;
        this.isFemale = isFemale;
        this.context = context;
        this.count = count;
    }

    /**
     * Fixes kind at 2 for the selectable path; index comes after context in the parameters but
     * fills the same field and goes just before count in the call.
     */
    public SynastryOrSelectableInvoker(String name, TextStyle birthPlace, long timestamp, boolean isFemale, X.q_2 first, h3.f_2 second, DaySelection context, int index, int count) {
        super();
        this.kind = 2;
        this.name = name;
        this.birthPlace = birthPlace;
        this.timestamp = timestamp;
        this.isFemale = isFemale;
        this.first = first;
        this.second = second;
        this.context = context;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) p;
                int i = (Integer) p2;
                SynastryQuoteContext quoteContext = (SynastryQuoteContext)this.context;
                int count = this.count;
                // The synastry calls put first, second and index before birthPlace, whereas
                // selectableText puts birthPlace, timestamp and isFemale straight after name.
                return SynastryResultKt.synastryQuoteText(this.name, (String)this.first, (String)this.second, this.index, this.birthPlace, this.timestamp, this.isFemale, quoteContext, count, composer, i);
            }
            case 1: {
                L.m_2 composer2 = (L.m_2) p;
                int i2 = (Integer) p2;
                SynastryQuoteContext quoteContext = (SynastryQuoteContext)this.context;
                int count2 = this.count;
                return SynastryResultKt.synastryQuoteLine(this.name, (String)this.first, (String)this.second, this.index, this.birthPlace, this.timestamp, this.isFemale, quoteContext, count2, composer2, i2);
            }
            // Every kind other than 0 and 1 lands here.
            default: {
                L.m_2 composer3 = (L.m_2) p;
                int i3 = (Integer) p2;
                int index = this.index;
                int count3 = this.count;
                return SelectableBookTextKt.selectableText(this.name, this.birthPlace, this.timestamp, this.isFemale, (X.q_2)this.first, (h3.f_2)this.second, (DaySelection)this.context, index, count3, composer3, i3);
            }
        }
    }
}
