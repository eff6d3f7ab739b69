package app.divination;

import L.Composer;
import L.ComposerImpl;
import U2.Unit;
import app.theme2.InkPalette;
import app.theme2.TextStyle;
import app.theme2.TextStyles;
import h3.Function2;

/**
 * Draws text in the brand colour, emphasised when bold is true.
 */
public final class SubtitleAction implements Function2 {
    public final boolean bold;
    public final InkPalette styles;
    public final String text;

    public SubtitleAction(final InkPalette styles, final String text, final boolean bold) {
        this.text = text;
        this.bold = bold;
        this.styles = styles;
    }

    @Override
    public final Object invoke(final Object obj, final Object o2) {
        final Composer composer = (Composer)obj;
        ComposerImpl impl;
        // When the low two bits of the second argument equal 2 and D() is true, only R() runs and
        // the text is skipped.
        if ((((Number)o2).intValue() & 0x3) == 0x2 && (impl = (ComposerImpl)composer).D()) {
            impl.R();
        }
        else {
            TextStyle bodyLargeEmphasis;
            if (this.bold) {
                bodyLargeEmphasis = TextStyles.bodyLargeEmphasis;
            }
            else {
                bodyLargeEmphasis = TextStyles.bodyLarge;
            }
            // The colour is always brand; bold only picks between the two text styles.
            F0.N_2 textStyle = bodyLargeEmphasis.toTextStyle(this.styles.brand);
            K1.a_2.U(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65534);
        }
        return Unit.INSTANCE;
    }
}
