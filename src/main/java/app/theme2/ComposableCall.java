/*
 * Captures the arguments of one bottomBarItem call (a text style spec, alpha, color, modifier and
 * font weight, plus two flag words) and issues that call again when invoked with a Composer.
 */
package app.theme2;

import U2.Unit;
import L.Composer;
import L.d_2;
import X.q_2;
import K0.z_2;
import app.share.BottomBarKt;
import h3.Function2;

public final class ComposableCall implements Function2 {
    public final TextStyleSpec textStyle;
    public final float alpha;
    public final long color;
    public final q_2 modifier;
    public final z_2 fontWeight;
    public final int changed;
    public final int defaultFlags;

    public ComposableCall(TextStyleSpec textStyle, float alpha, long color, q_2 modifier, 
                         z_2 fontWeight, int changed, int defaultFlags) {
        this.textStyle = textStyle;
        this.alpha = alpha;
        this.color = color;
        this.modifier = modifier;
        this.fontWeight = fontWeight;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p1_cast = (Composer) p1;
        // Only changed is adjusted: bit 0 is set, then updateChangedFlags runs, so 2 goes in as 3.
        // defaultFlags is forwarded as stored, and p2 is ignored.
        int changedValue = d_2.updateChangedFlags(this.changed | 1);
        z_2 weight = this.fontWeight;
        int flags = this.defaultFlags;
        BottomBarKt.bottomBarItem(this.textStyle, this.alpha, this.color, this.modifier, weight, p1_cast, changedValue, flags);
        return Unit.INSTANCE;
    }
}
