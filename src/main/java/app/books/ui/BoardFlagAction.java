/*
 * Holds a board and a saved flag word so that Compose can call flowMonthsSection again with the
 * same board when this scope must be redrawn.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.welnorio.app.books.PersonalBookBoard;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Re-runs the flow months composable with updated changed flags.
public final class BoardFlagAction implements Function2 {
    public final PersonalBookBoard $board;
    /**
     * These are the flags from the first call. invoke sets their low bit with |1 and passes the
     * result through updateChangedFlags, so it never reuses them as stored.
     */
    public final int $changed;
    public final int classId;

    public BoardFlagAction(PersonalBookBoard board, int changed, int i) {
        this.classId = i;
        this.$board = board;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int classId = this.classId;
        Composer $composer = (Composer) obj;
        // Case 0 and default make the same call, so every classId, negative values included, gives
        // the same result.
        switch (classId) {
            case 0:
                PersonalBookComposablesKt.flowMonthsSection(this.$board, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                PersonalBookComposablesKt.flowMonthsSection(this.$board, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
