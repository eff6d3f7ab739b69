/*
 * Composable content, run as a Function2 of a Composer and an int, that draws one line of text for
 * a profile. The text is the profile's title, plus a fixed suffix when the profile reports
 * isPrimary. isMainline picks the emphasis style, and enabled picks the colour: gold when true,
 * brand when false.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import app.net.ProfileSummary;
import app.theme2.InkPalette;
import app.theme2.Rung;
import app.theme2.TextStyles;
import kotlin.jvm.functions.Function2;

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
        // When the low two bits of the second argument are 2 (for example 6 & 3 = 2) and the
        // composer reports skipping, the body is skipped via skipToGroupEnd and no text is
        // emitted.
        if ((((Number)o2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            String s;
            if (this.book.isPrimary()) {
                s = " \u00b7 \u4e3b\u6863";
            }
            else {
                s = "";
            }
            final String concat = this.book.getTitle() + s;
            Rung bodyLargeEmphasis;
            if (this.isMainline) {
                bodyLargeEmphasis = TextStyles.INSTANCE.getBodyLargeEmphasis();
            }
            else {
                bodyLargeEmphasis = TextStyles.INSTANCE.getBodyLarge();
            }
            app.components.ButtonComponents.text(concat, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLargeEmphasis.toTextStyle(this.enabled ? this.styles.getGoldPacked() : this.styles.getBrandPacked()), composer, 0, 0, 65534);
        }
        return Unit.INSTANCE;
    }
}
