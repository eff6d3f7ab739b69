/*
 * Turns a stored action and callback into a two-argument composable body that the composition
 * runtime can call again to redraw a screen. invoke casts the composer and reads the passed change
 * int, then discards it. Kind 0 draws the writing screen and any other kind draws the
 * archive-creation screen. Both branches use the change flags captured at construction.
 */
package app.books.ui;

import app.bazi.ArchiveScreensKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

/**
 * 可组合内容回调：kind 0 为书写界面，其余为存档创建界面。
 */
public final class ActionLambda implements Function2 {
    public final Function0 action; public final Function1 callback; public final int changed; public final int kind;

    public ActionLambda(Function0 action, Function1 callback, int changed, int kind) {
        this.kind = kind; this.action = action; this.callback = callback; this.changed = changed;
    }

    @Override public Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (kind) {
            case 0:
                // Setting bit 0 before updateChangedFlags adds Compose's force bit to the captured
                // flags, so a restart redraws the screen instead of skipping it as unchanged.
                int flags = this.changed | 1;
                flags = RecomposeScopeImplKt.updateChangedFlags(flags);
                app.books.ui.BookWritingScreens.writingScreen(this.action, this.callback, composer, flags);
                return Unit.INSTANCE;
            default:
                flags = this.changed | 1;
                flags = RecomposeScopeImplKt.updateChangedFlags(flags);
                ArchiveScreensKt.createArchiveScreen(this.action, this.callback, composer, flags);
                return Unit.INSTANCE;
        }
    }
}
