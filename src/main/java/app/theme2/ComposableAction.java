/*
 * Wraps one stored content object and one changed word, and on invoke passes them with the
 * Composer to one of five composables selected by kind. These are 0 ThemedContent, 1 drawChart, 2
 * ThemeWrapper, 3 AppTheme, and for any other value, negatives included, showCenteredBox.
 */
package app.theme2;

import U2.Unit;
import L.Composer;
import L.d_2;
import T.a_2;
import app.common.ChartConverter;
import app.share.ShareHelpers;
import app.util2.AppUtils;
import h3.Function2;

public final class ComposableAction implements Function2 {
    public final int kind;
    public final a_2 content;
    public final int changed;

    /**
     * kind is the last constructor argument even though invoke switches on it first.
     */
    public ComposableAction(a_2 content, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int length = this.kind;
        Composer p1_cast = (Composer) p1;
        switch (length) {
            case 0:
                // Every branch derives its flag word the same way: changed with bit 0 set, then
                // passed through updateChangedFlags, so 16 becomes 17. p2 is never read, and each
                // branch returns Unit.
                int changedValue = d_2.updateChangedFlags(this.changed | 1);
                DarkThemeUtils.ThemedContent(this.content, p1_cast, changedValue);
                return Unit.INSTANCE;

            case 1:
                int changedValue2 = d_2.updateChangedFlags(this.changed | 1);
                ChartConverter.drawChart(this.content, p1_cast, changedValue2);
                return Unit.INSTANCE;

            case 2:
                int changedValue3 = d_2.updateChangedFlags(this.changed | 1);
                ShareHelpers.ThemeWrapper(this.content, p1_cast, changedValue3);
                return Unit.INSTANCE;

            case 3:
                int changedValue4 = d_2.updateChangedFlags(this.changed | 1);
                ShareHelpers.AppTheme(this.content, p1_cast, changedValue4);
                return Unit.INSTANCE;

            default:
                int changedValue5 = d_2.updateChangedFlags(this.changed | 1);
                AppUtils.showCenteredBox(this.content, p1_cast, changedValue5);
                return Unit.INSTANCE;
        }
    }
}
