/*
 * Captures the items, the board and the onPrevious callback so that tenGodsGrid can be called
 * again with those three values, in that order, under the composer Compose supplies.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.welnorio.app.books.PersonalBookBoard;
import kotlin.jvm.functions.Function1;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Re-runs the ten gods grid composable with updated changed flags.
public final class BoardListAction implements Function2 {
    public final PersonalBookBoard $board;
    public final int $changed;
    public final List $items;
    public final Function1 $onPrevious;
    public final int classId;

    /**
     * classId is stored, but both branches of invoke make the same call, so its value never
     * changes what is drawn.
     */
    public BoardListAction(List items, PersonalBookBoard board, Function1 onPrevious, int changed, int i) {
        this.classId = i;
        this.$items = items;
        this.$board = board;
        this.$onPrevious = onPrevious;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int classId = this.classId;
        Composer $composer = (Composer) obj;
        switch (classId) {
            case 0:
                PersonalBookComposablesKt.tenGodsGrid(this.$items, this.$board, this.$onPrevious, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                PersonalBookComposablesKt.tenGodsGrid(this.$items, this.$board, this.$onPrevious, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
