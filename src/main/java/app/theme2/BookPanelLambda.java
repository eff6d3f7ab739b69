/*
 * Stores the arguments of one ProgressBox call and repeats that call against the Composer given to
 * invoke, returning Unit.
 */
package app.theme2;

import U2.Unit;
import L.Composer;
import L.d_2;
import X.q_2;
import app.bazi.ArchiveScreensKt;
import h3.Function2;

public final class BookPanelLambda implements Function2 {
    public final q_2 modifier;
    public final long color;
    public final boolean enabled;
    public final boolean visible;
    public final float startPadding;
    public final float endPadding;
    public final int changed;

    public BookPanelLambda(q_2 modifier, long color, boolean enabled, boolean visible,
                         float startPadding, float endPadding, int changed) {
        this.modifier = modifier;
        this.color = color;
        this.enabled = enabled;
        this.visible = visible;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p1_cast = (Composer) p1;
        // Bit 0 of changed is always set before updateChangedFlags, so a stored 0 is passed in as
        // 1 and a stored 2 as 3. p2 is ignored.
        int changedValue = d_2.updateChangedFlags(this.changed | 1);
        q_2 modifier = this.modifier;
        long color = this.color;
        float startPadding = this.startPadding;
        float endPadding = this.endPadding;
        // Arguments follow the constructor's order, with the Composer and the derived flag word
        // appended last.
        ArchiveScreensKt.ProgressBox(modifier, color, this.enabled, this.visible,
                startPadding, endPadding, p1_cast, changedValue);
        return Unit.INSTANCE;
    }
}
