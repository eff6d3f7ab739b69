/*
 * Renders a fixed button label as a composable for one of three preset singletons, picking text
 * and style by kind. Each branch first checks whether the composer can skip the group and
 * otherwise emits one text call through ButtonComponents.
 */
package app.reading;

import app.theme2.TextStyles;
import app.theme2.DarkThemeUtils;
import app.theme2.ThemeConstants;

/** Actionable: kind=0 SHARE, 1 DONE, 2 SET_ASIDE */
public final class ActionLabelComposable implements kotlin.jvm.functions.Function2 {
    public static final ActionLabelComposable SHARE = new ActionLabelComposable(0);
    public static final ActionLabelComposable DONE = new ActionLabelComposable(1);
    public static final ActionLabelComposable SET_ASIDE = new ActionLabelComposable(2);

    public final int kind;
    public ActionLabelComposable(int kind) { this.kind = kind; }

    @Override
    public Object invoke(Object a, Object b) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a;
        // The second argument carries the changed bit mask as a Number.
        int changed = ((Number) b).intValue();
        switch (kind) {
            case 0: {
                // Skips only when the low two bits of changed equal 2 and the composer reports
                // skipping; any other combination emits the text again.
                if (((changed & 0x3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Uses titleSerifArgb with one of two color constants picked by the dark-theme
                    // check, unlike the other two labels, which use bodyLargeBorder.
                    app.components.ButtonComponents.text("\u5206\u4eab\u4f60\u4e66\u91cc\u7684\u8fd9\u53e5\u8bdd", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, app.components.ButtonComponents.titleSerifArgb(DarkThemeUtils.isDark(composer, 0) ? 4280493090L : 4280428064L), composer, 6, 0, 65534);
                }
                break;
            }
            case 1: {
                if (((changed & 0x3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    app.components.ButtonComponents.text("\u5df2\u505a\u5230", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, app.components.ButtonComponents.bodyLargeBorder(composer, 0), composer, 6, 0, 65534);
                }
                break;
            }
            // Any kind other than 0 or 1 lands here and renders the same label as SET_ASIDE.
            default: {
                if (((changed & 0x3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    app.components.ButtonComponents.text("\u5148\u653e\u4e0b", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, app.components.ButtonComponents.bodyLargeBorder(composer, 0), composer, 6, 0, 65534);
                }
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
