/*
 * Replays a composable call as a Function2 of a Composer and an Integer, choosing the target by
 * the kind passed to the constructor. Kinds 0 and 1 treat state as a Pair and draw
 * CastRitualKt.ResultLines. Any other kind treats state as a MainlineState and returns the result
 * of rerenderChartBoardFree.
 */
package app.divination;

import L.Composer;
import U2.Pair;
import U2.Unit;
import com.welnorio.app.books.DevPersonalBookPreviewKt;
import com.welnorio.app.books.MainlineState;
import h3.Function2;

public final class PersonalBookPreviewAction implements Function2 {
    public final int index;
    public final Object state;
    public final int flags;
    public final int kind;

    public PersonalBookPreviewAction(final Object state, final int index, final int flags, final int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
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
                CastRitualKt.ResultLines((Pair) this.state, this.index, composer, L.d_2.c0(this.flags | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                integer.intValue();
                CastRitualKt.ResultLines((Pair) this.state, this.index, composer, L.d_2.c0(this.flags | 0x1));
                return Unit.INSTANCE;
            }
            default: {
                // Here the Integer is unboxed and passed on, and flags go through without bit 0
                // added, unlike the ResultLines branches. A null Integer fails with
                // NullPointerException at the unboxing.
                final int intValue = integer;
                return DevPersonalBookPreviewKt.rerenderChartBoardFree((MainlineState) this.state, this.index, this.flags, composer, intValue);
            }
        }
    }
}
