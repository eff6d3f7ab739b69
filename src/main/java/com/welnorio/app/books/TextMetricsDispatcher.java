/*
 * Captures a float, two ints and a source value and, when called with two arguments, passes them
 * to one of three PersonalBookArchiveKt functions. The source is stored as Object because of the
 * two constructors. The first takes a String, used by personalBookMainline (variant 0) and
 * mainlineText (variant 1). The second takes an h3.f_2 and fixes variant at 2 for mainlineFrame.
 */
package com.welnorio.app.books;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class TextMetricsDispatcher implements h3.e_2 {
    public final int variant;
    public final float scale;
    /**
     * Cast back to String for variants 0 and 1 and to h3.f_2 otherwise. With the String
     * constructor, variant must therefore be 0 or 1, since any other value takes the branch that
     * casts source to h3.f_2.
     */
    public final Object source;
    public final int widthValue;
    public final int heightValue;

    public TextMetricsDispatcher(String source, float scale, int widthValue, int heightValue, int variant) {
        this.variant = variant;
        this.source = source;
        this.scale = scale;
        this.widthValue = widthValue;
        this.heightValue = heightValue;
    }

    /**
     * Scale comes before source here, while the String constructor takes source first.
     * mainlineFrame likewise receives scale before source, the reverse of the other two targets.
     */
    public TextMetricsDispatcher(float scale, h3.f_2 source, int widthValue, int heightValue) {
        this.variant = 2;
        this.scale = scale;
        this.source = source;
        this.widthValue = widthValue;
        this.heightValue = heightValue;
    }

    @Override
    public Object invoke(Object arg, Object changedRaw) {
        switch (variant) {
            case 0: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return PersonalBookArchiveKt.personalBookMainline(((String) this.source), this.scale, this.widthValue, this.heightValue, composer, changed);
            }
            case 1: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return PersonalBookArchiveKt.mainlineText(((String) this.source), this.scale, this.widthValue, this.heightValue, composer, changed);
            }
            // Reached by the h3.f_2 constructor and by any variant other than 0 and 1.
            default: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return PersonalBookArchiveKt.mainlineFrame(this.scale, ((h3.f_2) this.source), this.widthValue, this.heightValue, composer, changed);
            }
        }
    }
}
