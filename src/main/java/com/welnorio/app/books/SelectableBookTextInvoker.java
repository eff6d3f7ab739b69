package com.welnorio.app.books;

import app.theme2.TextStyle;

import java.util.List;

/**
 * Forwards the captured text, spans, style and index range to spannedSelectableText. The composer
 * and the int arrive at invoke time.
 */
public final class SelectableBookTextInvoker implements h3.e_2 {

    public final String text;
    public final List spans;

    public final TextStyle style;
    public final long offset;
    public final boolean selectable;

    public final X.q_2 colors;
    public final h3.f_2 onTap;
    public final m3.d_2 modifierState;
    public final int startIndex;
    public final int endIndex;

    public SelectableBookTextInvoker(String text, List spans, TextStyle style, long offset, boolean selectable, X.q_2 colors, h3.f_2 onTap, m3.d_2 modifierState, int startIndex, int endIndex) {
        super();
        this.text = text;
        this.spans = spans;
        this.style = style;
        this.offset = offset;
        this.selectable = selectable;
        this.colors = colors;
        this.onTap = onTap;
        this.modifierState = modifierState;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        L.m_2 composer = (L.m_2) p;
        // Unboxing throws NullPointerException on null and ClassCastException on anything that is
        // not an Integer.
        int i = (Integer) p2;
        return SelectableBookTextKt.spannedSelectableText(this.text, this.spans, this.style, this.offset, this.selectable, this.colors, this.onTap, this.modifierState, this.startIndex, this.endIndex, composer, i);
    }
}
