/*
 * Replays one of two composable calls as a Function2 taking a Composer and an Integer. The
 * constructor used fixes kind. The Palace constructor sets 0 and leads to
 * CastRitualKt.PalaceColumn. The Function0/Function2 constructor sets 1, which falls to the
 * default branch and calls BottomBarKt.BottomBar.
 */
package app.divination;

import L.Composer;
import U2.Unit;
import app.share.BottomBarKt;
import h3.Function0;
import h3.Function2;

public final class LambdaAction implements Function2 {
    public final int first;
    public final int second;
    /**
     * Holds a Palace for kind 0 or a Function0 for kind 1. content likewise holds an X.q_2 or a
     * Function2, and invoke casts both back according to kind.
     */
    public final Object callback;
    public final Object content;
    public final int flags;
    public final int kind;

    public LambdaAction(final Palace callback, final int first, final int second, final X.q_2 content, final int flags) {
        this.kind = 0;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.content = content;
        this.flags = flags;
    }

    public LambdaAction(final int first, final int second, final Function0 callback, final Function2 content, final int flags) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer)o;
                ((Integer)o2).intValue();
                // flags reach L.d_2.c0 with bit 0 set, so 6 becomes 7; the default branch does the
                // same.
                CastRitualKt.PalaceColumn((Palace)this.callback, this.first, this.second, (X.q_2)this.content, composer, L.d_2.c0(this.flags | 0x1));
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer2 = (Composer)o;
                ((Integer)o2).intValue();
                BottomBarKt.BottomBar(this.first, this.second, (Function0)this.callback, (Function2)this.content, composer2, L.d_2.c0(this.flags | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
