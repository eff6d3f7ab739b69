/*
 * Captures a SynastryPan and Modifier so the SynastryLook call can be replayed with a Composer
 * handed in later; the mode value chooses among three switch arms that all make that call.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that redraws SynastryLook from the captured arguments.
 */
public final class RecomposeUpdaterJ3 implements Function2<Object, Object, Object> {
    /**
     * Set from the fourth constructor argument even though it is declared first.
     */
    public final int mode;
    public final SynastryPan owner;
    public final Modifier modifier;
    public final int flags;

    public RecomposeUpdaterJ3(SynastryPan synastryPan, Modifier modifier, int i, int i2) {
        this.mode = i2;
        this.owner = synastryPan;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        // Casting the first argument to Composer and unboxing the second as Integer fail fast on
        // wrong types; the Integer's value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        return switch (mode) {
            case 0 -> {
                // flags gets its lowest bit set before going through updateChangedFlags.
                CastRitualPartsKt.SynastryLook(this.owner, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                yield Unit.INSTANCE;
            }
            case 1 -> {
                CastRitualPartsKt.SynastryLook(this.owner, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                yield Unit.INSTANCE;
            }
            default -> {
                CastRitualPartsKt.SynastryLook(this.owner, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                yield Unit.INSTANCE;
            }
        };
    }
}
