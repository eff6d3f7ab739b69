/*
 * Replays a progress gradient bar with two captured floats and a modifier whenever the runtime
 * invokes it. The passed change int is ignored, and the bar gets the captured flags with bit 0
 * set.
 */
package app.books.ui;

import functions.SuspendFunction2;
import ui.Modifier2;
import runtime.Composer;
import runtime.Composables;
import app.encoding.ReadingUtils;
import core.Unit;

/**
 * 可组合内容回调：转发到 ReadingUtils.ProgressGradientBar。
 */
public final class CoverSizeLambda implements SuspendFunction2 {
    public final float firstValue; public final float secondValue; public final Modifier2 modifier; public final int changed;

    /**
     * The parameter order differs from the field order: changed comes before modifier, so callers
     * must pass the flags third.
     */
    public CoverSizeLambda(float firstValue, float secondValue, int changed, Modifier2 modifier) {
        this.firstValue = firstValue; this.secondValue = secondValue; this.modifier = modifier; this.changed = changed;
    }

    @Override public Object invoke(Object composerObj, Object changedObj) {
        int flags = this.changed | 1;
        flags = Composables.updateChangedFlags(flags);
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        ReadingUtils.ProgressGradientBar(this.firstValue, this.secondValue, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
