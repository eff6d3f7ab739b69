/*
 * Stores one chart and a toggle callback and, on each invoke, draws either the day master header
 * or the pattern section from them, so one class serves two restart points.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.welnorio.app.books.PersonalBookChart;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Re-runs one of two chart composables with updated changed flags; classId picks which.
public final class ChartSlotAction implements Function2 {
    public final PersonalBookChart $result;
    public final int $changed;
    public final Function1 $onToggle;
    public final int classId;

    public ChartSlotAction(PersonalBookChart result, Function1 onToggle, int changed, int i) {
        this.classId = i;
        this.$result = result;
        this.$onToggle = onToggle;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int classId = this.classId;
        Composer $composer = (Composer) obj;
        // Only classId 0 selects dayMasterHeader. Every other value, negative ones included, falls
        // through to patternSection.
        switch (classId) {
            case 0:
                // The second invoke argument is never read. The flags come only from the saved
                // $changed with its low bit set.
                PersonalBookComposablesKt.dayMasterHeader(this.$result, this.$onToggle, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                PersonalBookComposablesKt.patternSection(this.$result, this.$onToggle, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
