/*
 * Captures all six chart arguments plus two flag words so that chartContent can be called again
 * with the same inputs under the composer Compose supplies.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.welnorio.app.books.PersonalBookChart;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Re-runs the chart content composable with updated changed flags.
public final class ChartLinkAction implements Function2 {
    public final String $onOpenScreen;
    public final PersonalBookChart $chart;
    public final Function2 $content;
    public final Function0 $modifier;
    public final PageListSource $onCopy;
    public final int classId;
    /**
     * This is the first flag word. invoke sets its low bit and passes it through
     * updateChangedFlags before use.
     */
    public final int $changed;
    /**
     * This is the second flag word. It reaches chartContent exactly as stored, with no bit set and
     * no rewrite.
     */
    public final int $changed1;
    public final String $title;

    /**
     * The parameter order here matches the order in which chartContent takes these values,
     * although the fields are declared in another order. classId is the last parameter.
     */
    public ChartLinkAction(PersonalBookChart chart, String title, Function0 modifier, String onOpenScreen, PageListSource onCopy, Function2 content, int changed, int changed1, int i) {
        this.classId = i;
        this.$chart = chart;
        this.$title = title;
        this.$modifier = modifier;
        this.$onOpenScreen = onOpenScreen;
        this.$onCopy = onCopy;
        this.$content = content;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // Both branches cast the first argument to Composer and make the same call. The second
        // argument is ignored.
        switch (this.classId) {
            case 0:
                Composer $composer = (Composer) obj;
                PersonalBookComposablesKt.chartContent(this.$chart, this.$title, this.$modifier, this.$onOpenScreen, this.$onCopy, this.$content, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) obj;
                PersonalBookComposablesKt.chartContent(this.$chart, this.$title, this.$modifier, this.$onOpenScreen, this.$onCopy, this.$content, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
        }
    }
}
