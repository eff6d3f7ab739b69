/*
 * Each instance fixes its inputs in final fields at construction, so repeated invokes compose
 * ElementBackdrop identically apart from the Composer passed in.
 */
package app.theme2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

/**
 * Callback that replays ElementBackdrop with the captured text, modifier and paddings. p2 is ignored,
 * and changed gets bit 0 set before it is refreshed.
 */
public final class TitleLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final float startPadding;
    public final float endPadding;
    public final int changed;

    public TitleLambda(String text, Modifier modifier, float startPadding, float endPadding, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p1_cast = (Composer) p1;
        // With bit 0 forced, a stored changed of 0 is refreshed from 1, and 4 from 5.
        int changedValue = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        float startPadding = this.startPadding;
        float endPadding = this.endPadding;
        // The Composer goes just before the derived flag word. Together they are the only
        // arguments not read from a field.
        BookIconsKt.ElementBackdrop(this.text, modifier, startPadding, endPadding, p1_cast, changedValue);
        return Unit.INSTANCE;
    }
}
