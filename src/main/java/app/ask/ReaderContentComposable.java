/*
 * A recomposition lambda that redraws BottomBar with the id, the two flags and the content
 * callback captured earlier. It passes the stored changed flags with the lowest bit forced on
 * through updateChangedFlags.
 */
package app.ask;

import app.share.BottomBarKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composables;
import runtime.Composer;

public final class ReaderContentComposable implements Function2 {
    public final int bookId;
    public final boolean showBar;
    public final boolean visible;
    public final Function0 content;
    public final int changed;

    public ReaderContentComposable(int i, boolean z, boolean z2, Function0 noArgAction, int i2) {
        this.bookId = i;
        this.showBar = z;
        this.visible = z2;
        this.content = noArgAction;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is set before updateChangedFlags; for example, a stored value of 6
        // becomes 7, and a value of 7 stays 7.
        BottomBarKt.BottomBar(this.bookId, this.showBar, this.visible, this.content, composer, Composables.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
