/*
 * Replays a composable that takes three booleans as a Function2 of a Composer and an Integer. Kind
 * 0 draws CastRitualKt.YaoLine and any other kind draws ReadingUtils.ReadingStepIndicator, each
 * with the same three flags.
 */
package app.divination;

import L.Composer;
import U2.Unit;
import app.encoding.ReadingUtils;
import h3.Function2;

public final class ToggleAction implements Function2 {
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;
    public final int flags;
    public final int kind;

    public ToggleAction(final boolean flag1, final boolean flag2, final boolean flag3, final int flags, final int kind) {
        this.kind = kind;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        switch (kind) {
            case 0: {
                CastRitualKt.YaoLine(this.flag1, this.flag2, this.flag3, composer, L.d_2.c0(this.flags | 0x1));
                return Unit.INSTANCE;
            }
            default: {
                ReadingUtils.ReadingStepIndicator(this.flag1, this.flag2, this.flag3, composer, L.d_2.c0(this.flags | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
