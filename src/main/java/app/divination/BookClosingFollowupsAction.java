/*
 * Adapts a composable call to the two-argument Function2 shape, taking a Composer and an Integer.
 * The constructor captures a list, a count, two callbacks and the changed flags. invoke picks the
 * target by kind: 0 and 1 call AppUtils.showCastPresets, and any other kind calls
 * PeriodicClosingFollowups, both with the same captured arguments.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import app.util2.AppUtils;
import com.welnorio.app.books.BookClosingFollowupsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class BookClosingFollowupsAction implements Function2 {
    public final int changed;
    public final int count;
    public final Function1 onConfirm;
    public final Function1 onDismiss;
    public final List items;
    public final int kind;

    public BookClosingFollowupsAction(final List items, final int count, final Function1 onConfirm, final Function1 onDismiss, final int changed, final int kind) {
        this.kind = kind;
        this.items = items;
        this.count = count;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument must be a Composer and the second an Integer; anything else fails
        // with ClassCastException at the casts, before any call is made.
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                // The changed flags are passed on with bit 0 set, so a captured value of 4 reaches
                // updateChangedFlags as 5.
                AppUtils.showCastPresets(this.items, this.count, this.onConfirm, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                AppUtils.showCastPresets(this.items, this.count, this.onConfirm, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer2 = (Composer) o;
                ((Integer) o2).intValue();
                BookClosingFollowupsKt.PeriodicClosingFollowups(this.items, this.count, this.onConfirm, this.onDismiss, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
