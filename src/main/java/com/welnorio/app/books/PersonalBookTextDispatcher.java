/*
 * Captures two strings and an int and, when called with two arguments, passes label, unit and
 * code, then the first argument cast to L.m_2 and the second unboxed as an int. The target is
 * PersonalBookArchiveKt.pillarGlyphLine for variant 0 or ZiweiBoardKt.boardFactAt otherwise.
 */
package com.welnorio.app.books;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class PersonalBookTextDispatcher implements h3.e_2 {
    public final int variant;
    public final String label;
    public final String unit;
    public final int code;

    /**
     * The int is the first constructor argument but the last captured value passed to each target.
     */
    public PersonalBookTextDispatcher(int code, int variant, String label, String unit) {
        this.variant = variant;
        this.label = label;
        this.unit = unit;
        this.code = code;
    }


    @Override
    public Object invoke(Object arg, Object changedRaw) {
        int variant = this.variant;
    // Converted before the switch, so a bad argument fails identically for both variants.
    L.m_2 composer = (L.m_2) arg;
    int changed = (int) changedRaw;
    switch (variant) {
            case 0: {
                return PersonalBookArchiveKt.pillarGlyphLine(this.label, this.unit, this.code, composer, changed);
            }
            default: {
                return ZiweiBoardKt.boardFactAt(this.label, this.unit, this.code, composer, changed);
            }
        }
    }
}
