/*
 * Keeps a long level and a float width ratio so that divider can be called again with the same two
 * values.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Re-runs the divider composable with updated changed flags.
public final class TimedValueAction implements Function2 {
    public final int $changed;
    public final long $level;
    public final float $widthRatio;
    public final int $changed1;

    public TimedValueAction(long level, float widthRatio, int changed, int changed1) {
        this.$level = level;
        this.$widthRatio = widthRatio;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer $composer = (Composer) obj;
        // There is no classId, so invoke always makes this one call. Only the first flag word gets
        // its low bit set and goes through updateChangedFlags, while $changed1 is passed as
        // stored.
        PersonalBookComposablesKt.divider(this.$level, this.$widthRatio, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
        return Unit.INSTANCE;
    }
}
