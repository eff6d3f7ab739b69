/*
 * Restart lambda that calls HexagramDice.DrawYaoRow again with the two captured ints, the two
 * booleans and the callback when its scope recomposes. Each captured value is passed straight
 * through in constructor order.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallWithFlags implements Function2<Object, Object, Object> {

    public final int first;
    public final int second;
    public final boolean visible;
    public final boolean enabled;
    /**
     * Passed unchanged to DrawYaoRow; this class never invokes it.
     */
    public final Function1 callback;
    public final int flags;

    public ComposableCallWithFlags(int first, int second, boolean visible, boolean enabled, Function1 callback, int flags) {
        this.first = first;
        this.second = second;
        this.visible = visible;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        Composer composer = (Composer) objComposer;
        ((Integer) objNum).intValue();
        // Bit 1 is ORed into the saved flags so updateChangedFlags marks the call as forced and
        // DrawYaoRow runs instead of skipping.
        HexagramDice.INSTANCE.DrawYaoRow(this.first, this.second, this.visible, this.enabled, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
