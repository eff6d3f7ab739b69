/*
 * Serves as the restart callback for two list composables that take the same arguments (name,
 * items, composer, flags), so one class covers several classId values.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Re-runs the condition list (classId 0, 1) or interaction list (classId 2 and up) with updated changed flags.
public final class ListStepAction implements Function2 {
    public final List $items;
    public final String $name;
    public final int classId;
    public final int $changed;

    /**
     * The constructor takes name, changed and items in a different order from the call in invoke,
     * where name comes right before items. classId is the last parameter.
     */
    public ListStepAction(String name, int changed, List items, int i) {
        this.classId = i;
        this.$name = name;
        this.$items = items;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // Cases 0 and 1 make the same call, as do case 2 and default. Any classId other than 0, 1
        // or 2, negative values included, ends in interactionList.
        switch (this.classId) {
            case 0:
                Composer $composer = (Composer) obj;
                // Each branch casts the first argument to Composer and ignores the second.
                PersonalBookComposablesKt.conditionList(this.$name, this.$items, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer $composer2 = (Composer) obj;
                PersonalBookComposablesKt.conditionList(this.$name, this.$items, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            case 2:
                Composer $composer3 = (Composer) obj;
                PersonalBookComposablesKt.interactionList(this.$name, this.$items, $composer3, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer $composer4 = (Composer) obj;
                PersonalBookComposablesKt.interactionList(this.$name, this.$items, $composer4, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
