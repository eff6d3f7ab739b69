/*
 * Keeps a SynastryPan and three flags so the SynastryWheels call can be issued again later with
 * whatever Composer the caller supplies.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that redraws SynastryWheels from the captured owner and the three booleans.
 */
public final class ToggleUpdaterK3 implements Function2<Object, Object, Object> {
    public final SynastryPan owner;
    public final boolean enabled;
    public final boolean checked;
    public final boolean visible;
    public final int flags;

    public ToggleUpdaterK3(SynastryPan synastryPan, boolean z, boolean z2, boolean z3, int i) {
        this.owner = synastryPan;
        this.enabled = z;
        this.checked = z2;
        this.visible = z3;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed but unused, so only its type and non-null value matter;
        // flags is passed on with bit 0 set through updateChangedFlags.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CastRitualPartsKt.SynastryWheels(this.owner, this.enabled, this.checked, this.visible, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
