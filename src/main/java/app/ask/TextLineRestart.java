/*
 * Re-renders a composable that takes a single string. The mode fixed at construction picks one of
 * five functions, each receiving the stored label, the current Composer and a flags word rebuilt
 * from the stored int, and every branch returns Unit.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLineRestart implements Function2 {
    /**
     * Holds the flags word, not content; each branch ORs in bit 0 and passes the result through
     * updateChangedFlags, so a stored 0 goes in as 1.
     */
    public final /* synthetic */ int $$content;
    public final /* synthetic */ String $label;
    public final /* synthetic */ int $$arg0;

    public /* synthetic */ TextLineRestart(String label, int content, int mode) {
        this.$$arg0 = mode;
        this.$label = label;
        this.$$content = content;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        int changed;
        int mode = this.$$arg0;
        // The integer argument below is unboxed but its value is ignored; a null there throws
        // NullPointerException before any branch runs.
        Composer currentComposer = (Composer) composer;
        ((Integer) integer).intValue();
        switch (mode) {
            case 0:
                changed = RecomposeScopeImplKt.updateChangedFlags(this.$$content | 1);
                app.components.ButtonComponents.SectionHeader(this.$label, currentComposer, changed);
                return Unit.INSTANCE;
            case 1:
                changed = RecomposeScopeImplKt.updateChangedFlags(this.$$content | 1);
                app.chart.ChartConverter.CaptionText(this.$label, currentComposer, changed);
                return Unit.INSTANCE;
            case 2:
                changed = RecomposeScopeImplKt.updateChangedFlags(this.$$content | 1);
                app.chart.ChartConverter.HintText(this.$label, currentComposer, changed);
                return Unit.INSTANCE;
            case 3:
                changed = RecomposeScopeImplKt.updateChangedFlags(this.$$content | 1);
                app.bazi.ui.BirthChartScreensKt.bodyText(this.$label, currentComposer, changed);
                return Unit.INSTANCE;
            // Every mode other than 0 to 3 renders NoteLine.
            default:
                changed = RecomposeScopeImplKt.updateChangedFlags(this.$$content | 1);
                app.encoding.ReadingUtils.NoteLine(this.$label, currentComposer, changed);
                return Unit.INSTANCE;
        }
    }
}
