/*
 * Replays one section of a personal chart when the runtime invokes it: kind 0 draws the favourable
 * section, kind 1 the overview and any other kind the detail section. Each branch ignores the
 * passed change int and uses the captured arg, with bit 0 set and passed through
 * updateChangedFlags.
 */
package app.books.ui;

import com.welnorio.app.books.PersonalBookChart;
import functions.SuspendFunction2;
import runtime.Composer;
import runtime.Composables;
import core.Unit;

/** 个人命盘各区块的可组合内容回调，按 kind 选择区块。 */
public final class PersonalChartLambda implements SuspendFunction2 {
    /**
     * arg serves only as the change flags handed to the chosen section.
     */
    public final int kind; public final PersonalBookChart chart; public final int arg;

    public PersonalChartLambda(PersonalBookChart chart, int arg, int kind) {
        super();
        this.kind = kind;
        this.chart = chart;
        this.arg = arg;
    }

    @Override public Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (kind) {
            case 0: {
                int flags = Composables.updateChangedFlags(this.arg | 1);
                PersonalBookComposablesKt.favorableSection(this.chart, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = Composables.updateChangedFlags(this.arg | 1);
                PersonalBookComposablesKt.chartOverviewSection(this.chart, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = Composables.updateChangedFlags(this.arg | 1);
                PersonalBookComposablesKt.chartDetailSection(this.chart, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
