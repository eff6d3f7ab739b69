/*
 * Restart lambda that calls HexagramDice.DrawCoinIcon again with the captured visibility and float
 * size when its Compose scope recomposes.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatComposableCall implements Function2<Object, Object, Object> {

    public final boolean visible;
    public final float size;
    public final int flags;

    public FloatComposableCall(boolean visible, float size, int flags) {
        this.visible = visible;
        this.size = size;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        Composer composer = (Composer) objComposer;
        ((Integer) objNum).intValue();
        // ORing 1 into the saved flags forces DrawCoinIcon to run rather than be skipped on this
        // restart.
        HexagramDice.INSTANCE.DrawCoinIcon(this.visible, this.size, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
