/*
 * Replays one stored call to a K1.a_2 text composable with a composer supplied at invoke time,
 * returning U2.z_2.a. Modes 0 and 1 make the same call to U with text cast to String, and any
 * other mode calls T with text cast to F0.f_2. The three int fields are prepared differently
 * before the call, and the second invoke argument is ignored.
 */
package app.theme2;

public final class TextLambda implements h3.e_2 {

    /**
     * Must agree with the runtime type of text, or the cast in invoke throws ClassCastException.
     */
    public final int mode;

    /**
     * Declared as CharSequence so one field can carry a String for modes 0 and 1 or an F0.f_2 for
     * other modes.
     */
    public final CharSequence text;
    public final X.q_2 textStyle;
    public final long startOffset;
    public final long endOffset;

    public final K0.v_2 fontFamily;
    public final K0.z_2 fontWeight;
    public final K0.o_2 fontStyle;
    public final long letterSpacing;
    public final Q0.j_2 textDecoration;
    public final Q0.i_2 textAlign;
    public final long lineHeightValue;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final h3.c_2 placeholders;
    public final F0.N_2 paragraphStyle;
    /**
     * Gets bit 0 set and then passes through L.d_2.c0; for example, 0 becomes 1 before that call.
     */
    public final int changedBits;

    /**
     * Passes through L.d_2.c0 without the bit 0 OR, so 0 stays 0 going in.
     */
    public final int changedBits2;
    /**
     * Forwarded exactly as stored, with no conversion.
     */
    public final int changedBits3;

    /**
     * Stores every argument as given with no checks; the order matches the order in which invoke
     * forwards them, except mode, which comes last here and is not forwarded.
     */
    public TextLambda(CharSequence text, X.q_2 textStyle, long startOffset, long endOffset, K0.v_2 fontFamily, K0.z_2 fontWeight, K0.o_2 fontStyle, long letterSpacing, Q0.j_2 textDecoration, Q0.i_2 textAlign, long lineHeightValue, int overflow, boolean softWrap, int maxLines, int minLines, h3.c_2 placeholders, F0.N_2 paragraphStyle, int changedBits, int changedBits2, int changedBits3, int mode) {
        this.mode = mode;
        this.text = text;
        this.textStyle = textStyle;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.textAlign = textAlign;
        this.lineHeightValue = lineHeightValue;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.placeholders = placeholders;
        this.paragraphStyle = paragraphStyle;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
    }

    @Override
    public final Object invoke(Object c, Object i) {
        switch (this.mode) {
            case 0: {
                int changed = L.d_2.c0(this.changedBits | 1);
                int changed2 = L.d_2.c0(this.changedBits2);
                F0.N_2 paragraphStyle = this.paragraphStyle;
                int changed3 = this.changedBits3;
                // The last three arguments are the prepared values of changedBits, changedBits2
                // and changedBits3, in that order, after the composer.
                K1.a_2.U((String) this.text, this.textStyle, this.startOffset, this.endOffset, this.fontFamily, this.fontWeight, this.fontStyle, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeightValue, this.overflow, this.softWrap, this.maxLines, this.minLines, this.placeholders, paragraphStyle, (L.m_2) c, changed, changed2, changed3);
                return U2.z_2.a;
            }
            case 1: {
                int changed = L.d_2.c0(this.changedBits | 1);
                int changed2 = L.d_2.c0(this.changedBits2);
                F0.N_2 paragraphStyle = this.paragraphStyle;
                int changed3 = this.changedBits3;
                K1.a_2.U((String) this.text, this.textStyle, this.startOffset, this.endOffset, this.fontFamily, this.fontWeight, this.fontStyle, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeightValue, this.overflow, this.softWrap, this.maxLines, this.minLines, this.placeholders, paragraphStyle, (L.m_2) c, changed, changed2, changed3);
                return U2.z_2.a;
            }
            default: {
                int changed = L.d_2.c0(this.changedBits | 1);
                int changed2 = L.d_2.c0(this.changedBits2);
                F0.N_2 paragraphStyle = this.paragraphStyle;
                int changed3 = this.changedBits3;
                K1.a_2.T((F0.f_2) this.text, this.textStyle, this.startOffset, this.endOffset, this.fontFamily, this.fontWeight, this.fontStyle, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeightValue, this.overflow, this.softWrap, this.maxLines, this.minLines, this.placeholders, paragraphStyle, (L.m_2) c, changed, changed2, changed3);
                return U2.z_2.a;
            }
        }
    }
}
