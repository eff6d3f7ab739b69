/*
 * Renders one text button label, chosen by kind, with a text style built from a color in the
 * palette held in item. Each call first reads the Compose changed flags and skips the group when
 * nothing changed and the composer allows skipping. Otherwise it passes a fixed label and a style
 * to ButtonComponents.text. Kind 0 uses the faint color with the button style. Kind 1 uses the ink
 * color with the field style. Every other kind uses the alert color with the button style.
 */
package app.divination;

import app.theme2.InkPalette;
import app.theme2.TextStyles;

public final class ActionBarButtons implements kotlin.jvm.functions.Function2 {

    /**
     * Picks the label and style in invoke; any value other than 0 and 1 takes the alert-colored
     * form.
     */
    public final int kind;
    public final InkPalette item;

    /**
     * The palette comes first and kind second, the reverse of the field order, so call sites must
     * keep this argument order.
     */
    public ActionBarButtons(InkPalette palette, int kind) {
        this.kind = kind;
        this.item = palette;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) objComposer;
                // Low two bits equal to 2 mean no argument changed, and with getSkipping() true
                // the earlier output is kept. Example: a flag value of 6 gives 6 & 3 = 2, so a
                // skipping composer skips.
                if ((((Number) objNum).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // 65534 sets each of the low sixteen mask bits except bit 0, the Kotlin
                    // default-argument pattern that lets parameters 1 to 15 fall back to defaults;
                    // only the label and the seventeenth argument, the style, carry real values.
                    app.components.ButtonComponents.text("\u6e05\u7a7a", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonText.toTextStyle(this.item.getFaintPacked()), composer, 6, 0, 65534);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kind 1 changes both the style, using field text instead of button text, and
                    // the color, using ink.
                    app.components.ButtonComponents.text("\u51fa\u751f\u65f6\u523b", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.fieldText.toTextStyle(this.item.getInkPacked()), composer, 6, 0, 65534);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Kinds 2, 3 and default are the same call: one label in the alert color.
                    app.components.ButtonComponents.text("\u5220\u9664", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonText.toTextStyle(this.item.getAlertPacked()), composer, 6, 0, 65534);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    app.components.ButtonComponents.text("\u5220\u9664", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonText.toTextStyle(this.item.getAlertPacked()), composer, 6, 0, 65534);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Any kind above 3 lands here and draws exactly what kinds 2 and 3 draw.
                    app.components.ButtonComponents.text("\u5220\u9664", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonText.toTextStyle(this.item.getAlertPacked()), composer, 6, 0, 65534);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
