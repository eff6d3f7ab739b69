package app.theme2;

import U2.Unit;
import L.Composer;
import L.d_2;
import X.q_2;
import h3.Function2;

/**
 * Callback that replays GradientBar with the captured text, modifier and paddings. p2 is ignored,
 * and changed gets bit 0 set before it is refreshed.
 */
public final class TitleLambda implements Function2 {
    public final String text;
    public final q_2 modifier;
    public final float startPadding;
    public final float endPadding;
    public final int changed;

    public TitleLambda(String text, q_2 modifier, float startPadding, float endPadding, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p1_cast = (Composer) p1;
        int changedValue = d_2.updateChangedFlags(this.changed | 1);
        q_2 modifier = this.modifier;
        float startPadding = this.startPadding;
        float endPadding = this.endPadding;
        BookIconsKt.GradientBar(this.text, modifier, startPadding, endPadding, p1_cast, changedValue);
        return Unit.INSTANCE;
    }
}
