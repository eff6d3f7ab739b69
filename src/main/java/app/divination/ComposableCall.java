/*
 * Restart lambda that calls CharacterCards.renderProgressDots again with the captured visible and
 * enabled values when its Compose scope recomposes.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCall implements Function2<Object, Object, Object> {

    public final boolean visible;
    public final boolean enabled;
    public final int flags;

    public ComposableCall(int flags, boolean visible, boolean enabled) {
        this.visible = visible;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        Composer composer = (Composer) objComposer;
        ((Integer) objNum).intValue();
        // The saved flags are ORed with 1 before updateChangedFlags, the Compose bit that forces
        // the call to run rather than skip.
        CharacterCards.renderProgressDots(this.visible, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
