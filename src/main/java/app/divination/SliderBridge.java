/*
 * Stores the arguments of HexagramScreensKt.showYaoLines and replays that call with the Compose
 * composer on invoke.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

public final class SliderBridge implements Function2<Object, Object, Object> {
    public final List values;
    public final Integer steps;
    public final Set keys;
    public final float fraction;
    public final boolean enabled;
    public final int changedA;
    public final int changedB;
    /**
     * Arguments arrive in call order, and the two changed words come last.
     */
    public SliderBridge(List values, Integer steps, Set keys, float fraction, boolean enabled, int changedA, int changedB) {
        this.values = values;
        this.steps = steps;
        this.keys = keys;
        this.fraction = fraction;
        this.enabled = enabled;
        this.changedA = changedA;
        this.changedB = changedB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only changedA gets bit 0 set and runs through updateChangedFlags, while changedB is
        // passed as stored. steps is a nullable Integer and goes on unchanged, along with fraction
        // and enabled.
        HexagramScreensKt.showYaoLines(this.values, this.steps, this.keys, this.fraction, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedA | 1), this.changedB);
        return Unit.INSTANCE;
    }
}
