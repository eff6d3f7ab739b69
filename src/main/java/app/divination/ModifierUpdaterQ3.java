/*
 * Holds the arguments of one SynastryEdges call so the same call can be replayed later with a
 * given composer.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that redraws SynastryEdges from the captured owner, enabled flag and weight.
 */
public final class ModifierUpdaterQ3 implements Function2<Object, Object, Object> {
    public final SynastryPan owner;
    public final boolean enabled;
    public final float weight;
    public final int flags;

    public ModifierUpdaterQ3(SynastryPan synastryPan, boolean z, float f, int i) {
        this.owner = synastryPan;
        this.enabled = z;
        this.weight = f;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer; the Integer is cast and
        // unboxed, which throws on null or a non-Integer, and its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CastRitualPartsKt.SynastryEdges(this.owner, this.enabled, this.weight, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
