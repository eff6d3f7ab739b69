/*
 * Pairs an o0_2 and a G0_2 in one immutable holder; the constructor stores both references as
 * given, without checks.
 */
package app.text;

import D.G0_2;

import L.o0_2;

public final class TextStyleHolder {
    public final o0_2 paragraphStyle;
    public final G0_2 spanStyle;

    public TextStyleHolder(o0_2 paragraphStyle, G0_2 spanStyle) {
        this.paragraphStyle = paragraphStyle;
        this.spanStyle = spanStyle;
    }
}
