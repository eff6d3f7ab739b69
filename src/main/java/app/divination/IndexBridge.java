/*
 * Holds a line index and a changed word, and on invoke draws that line through
 * HexagramDice.DrawYaoLine with the Compose composer it is given.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexBridge implements Function2<Object, Object, Object> {
    public final int index;
    public final int changed;
    public IndexBridge(int index, int changed) {
        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The index is passed unchanged. The stored changed word gets bit 0 set before Compose's
        // updateChangedFlags.
        HexagramDice.INSTANCE.DrawYaoLine(this.index, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
