/*
 * Replays one of three CastRitualKt composables as a Function2 of a Composer and an Integer, using
 * the data, index, count and flags captured at construction. kind decides both the target and the
 * type data must have: SynastryPan for 0, ArrayList for 1, and QimenPan for any other value. A
 * mismatched pair fails with ClassCastException at invoke.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class QuoteViewAction implements Function2 {
    public final Object data;
    public final int index;
    public final int count;
    public final int flags;
    public final int kind;

    public QuoteViewAction(final Object data, final int index, final int count, final int flags, final int kind) {
        this.kind = kind;
        this.data = data;
        this.index = index;
        this.count = count;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final Composer composer = (Composer) o;
        final Integer integer = (Integer) o2;
        switch (kind) {
            case 0: {
                integer.intValue();
                CastRitualKt.LookEdges((SynastryPan) this.data, this.index, this.count, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                // Calling getClass on the Integer throws NullPointerException for a null second
                // argument, the same outcome intValue gives in the other branches.
                integer.getClass();
                CastRitualKt.YaoColumn((ArrayList) this.data, this.index, this.count, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1));
                return Unit.INSTANCE;
            }
            default: {
                integer.intValue();
                CastRitualKt.YaoFrames((QimenPan) this.data, this.index, this.count, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
