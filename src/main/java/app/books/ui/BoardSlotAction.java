/*
 * Keeps a board, an optional yearly stem index and an edit callback so that luckYears can be
 * called again with the same three values and a fresh composer.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.welnorio.app.books.PersonalBookBoard;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Re-runs the luck years composable with updated changed flags.
public final class BoardSlotAction implements Function2 {
    public final PersonalBookBoard $board;
    public final int $changed;
    public final Function1 $onEditYearlyStem;
    /**
     * This is a boxed Integer, so it may be null. It is handed to luckYears unchanged and is never
     * unboxed here.
     */
    public final Integer $yearlyStemIndex;
    public final int classId;

    public BoardSlotAction(PersonalBookBoard board, Integer yearlyStemIndex, Function1 onEditYearlyStem, int changed, int i) {
        this.classId = i;
        this.$board = board;
        this.$yearlyStemIndex = yearlyStemIndex;
        this.$onEditYearlyStem = onEditYearlyStem;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int classId = this.classId;
        Composer $composer = (Composer) obj;
        switch (classId) {
            case 0:
                // The flags passed are $changed with its low bit set, then rewritten by
                // updateChangedFlags. The default branch repeats this exact call, so classId has
                // no effect.
                PersonalBookComposablesKt.luckYears(this.$board, this.$yearlyStemIndex, this.$onEditYearlyStem, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                PersonalBookComposablesKt.luckYears(this.$board, this.$yearlyStemIndex, this.$onEditYearlyStem, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
