/*
 * Re-renders a composable that takes two strings and a callback. Mode 0 draws
 * FeedbackPanelKt.ShareCard and every other mode draws ShareHelpers.InfoPanel, both taking the
 * same three stored values in the same order.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledActionRestart implements Function2 {
    public final /* synthetic */ String $text;
    public final /* synthetic */ Function0 $fit;
    public final /* synthetic */ String $s;
    public final /* synthetic */ int $changed;
    public final /* synthetic */ int $$arg0;

    /**
     * The first argument s goes ahead of text in every call, and the Function0 is stored in $fit.
     */
    public /* synthetic */ TitledActionRestart(String s, String text, Function0 action, int changed, int mode) {
        this.$$arg0 = mode;
        this.$s = s;
        this.$text = text;
        this.$fit = action;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        int updatedChanged;
        int mode = this.$$arg0;
        // The integer is unboxed only so that null is rejected; its value is not used.
        Composer currentComposer = (Composer) composer;
        ((Integer) integer).intValue();
        switch (mode) {
            case 0:
                // Bit 0 is ORed into $changed before updateChangedFlags, so a stored 2 is sent as
                // 3.
                updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                FeedbackPanelKt.ShareCard(this.$s, this.$text, this.$fit, currentComposer, updatedChanged);
                return Unit.INSTANCE;
            default:
                updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                app.share.ShareHelpers.InfoPanel(this.$s, this.$text, this.$fit, currentComposer, updatedChanged);
                return Unit.INSTANCE;
        }
    }
}
