/*
 * Composable content, run as a Function2 of a Composer and an int, that draws the captured text in
 * the brand colour. It uses the emphasis body style when bold is true and the plain body style
 * otherwise.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import app.theme2.InkPalette;
import app.theme2.Rung;
import app.theme2.TextStyles;
import kotlin.jvm.functions.Function2;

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
        // When the low two bits are 2 (for example 2 or 6) and the composer is skipping, nothing
        // is drawn this pass; skipToGroupEnd moves past the group instead.
        if ((((Number)o2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            Rung bodyLargeEmphasis;
            if (this.bold) {
                bodyLargeEmphasis = TextStyles.INSTANCE.getBodyLargeEmphasis();
            }
            else {
                bodyLargeEmphasis = TextStyles.INSTANCE.getBodyLarge();
            }
            androidx.compose.ui.text.TextStyle textStyle = bodyLargeEmphasis.toTextStyle(this.styles.getBrandPacked());
            app.components.ButtonComponents.text(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65534);
        }
        return Unit.INSTANCE;
    }
}
