package app.divination;

import B1.HashCombiner;
import L.Composer;
import L.ComposerImpl;
import U2.Unit;
import app.net.ProfileSummary;
import app.theme2.InkPalette;
import app.theme2.TextStyle;
import app.theme2.TextStyles;
import h3.Function2;

/**
 * Draws a book title whose suffix, emphasis and colour come from three separate inputs.
 */
public final class MainlineBadgeAction implements Function2 {
    public final ProfileSummary book;
    public final boolean isMainline;
    public final boolean enabled;
    public final InkPalette styles;

    public MainlineBadgeAction(final ProfileSummary book, final boolean isMainline, final boolean enabled, final InkPalette styles) {
        this.book = book;
        this.isMainline = isMainline;
        this.enabled = enabled;
        this.styles = styles;
    }

    @Override
    public final Object invoke(final Object obj, final Object o2) {
        final Composer composer = (Composer)obj;
        ComposerImpl impl;
        // When the low two bits of the second argument equal 2 and D() is true, only R() runs and
        // nothing is drawn.
        if ((((Number)o2).intValue() & 0x3) == 0x2 && (impl = (ComposerImpl)composer).D()) {
            impl.R();
        }
        else {
            String s;
            // The suffix depends on book.isPrimary(), while emphasis depends on the separate
            // isMainline flag.
            if (this.book.isPrimary()) {
                s = " \u00b7 \u4e3b\u6863";
            }
            else {
                s = "";
            }
            final String concat = HashCombiner.concat(this.book.getTitle(), s);
            TextStyle bodyLargeEmphasis;
            if (this.isMainline) {
                bodyLargeEmphasis = TextStyles.bodyLargeEmphasis;
            }
            else {
                bodyLargeEmphasis = TextStyles.bodyLarge;
            }
            // gold is used when enabled is true, brand otherwise.
            K1.a_2.U(concat, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLargeEmphasis.toTextStyle(this.enabled ? this.styles.gold : this.styles.brand), composer, 0, 0, 65534);
        }
        return Unit.INSTANCE;
    }
}
