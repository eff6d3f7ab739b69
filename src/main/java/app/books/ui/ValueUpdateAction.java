/*
 * Captures a label, an integer count, four further arguments and two flag words so that AppTopBar
 * can be called again with the same inputs.
 */
package app.books.ui;

import X.q_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import appbar.DefaultAppBar;
import c0.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import m3.d_2;

// Re-runs the app top bar with updated changed flags.
public final class ValueUpdateAction implements Function2 {
    public final String $actionLabel;
    public final int $decimalCount;
    public final Function2 $onAction;
    public final int $changed;
    public final d_2 $onActionClick;
    public final q_2 $modifier;
    public final int $changed1;
    public final o_2 $onCopy;

    /**
     * Each parameter is stored in the field of the same name, and AppTopBar receives them in this
     * same order.
     */
    public ValueUpdateAction(String actionLabel, int decimalCount, d_2 onActionClick, q_2 modifier, o_2 onCopy, Function2 onAction, int changed, int changed1) {
        this.$actionLabel = actionLabel;
        this.$decimalCount = decimalCount;
        this.$onActionClick = onActionClick;
        this.$modifier = modifier;
        this.$onCopy = onCopy;
        this.$onAction = onAction;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer $composer = (Composer) obj;
        // Only the first flag word is rewritten, after its low bit is set. $changed1 goes through
        // as stored, and the second invoke argument is ignored.
        DefaultAppBar.AppTopBar(this.$actionLabel, this.$decimalCount, this.$onActionClick, this.$modifier, this.$onCopy, this.$onAction, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
        return Unit.INSTANCE;
    }
}
