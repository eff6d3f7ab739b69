/*
 * Replays a stored call to one of two BookIconsKt composables and returns Unit; the two invoke
 * branches differ only in the function they call, and the second invoke argument is ignored.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 calls AppLogo and any other mode calls AppWordmark, both with the same arguments.
 */
public final class SizedLambda implements Function2 {

    public final int mode;

    public final float fontSize;
    public final long duration;

    public final Modifier paragraphState;
    /**
     * Used as the changed flags, not as an index: its value with bit 0 set goes through
     * updateChangedFlags, so 2 becomes 3.
     */
    public final int startIndex;
    /**
     * Passed unchanged as the last argument, after the changed flags.
     */
    public final int endIndex;

    public SizedLambda(float fontSize, long duration, Modifier paragraphState, int startIndex, int endIndex, int mode) {
        this.mode = mode;
        this.fontSize = fontSize;
        this.duration = duration;
        this.paragraphState = paragraphState;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object c, Object i) {
        switch (this.mode) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
                Modifier paragraphState = this.paragraphState;
                int endIndex = this.endIndex;
                float fontSize = this.fontSize;
                // Argument order differs from the fields: duration comes before fontSize, and the
                // composer comes before both int values.
                BookIconsKt.AppLogo(paragraphState, this.duration, fontSize, (Composer) c, changed, endIndex);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
                Modifier paragraphState = this.paragraphState;
                int endIndex = this.endIndex;
                float fontSize = this.fontSize;
                BookIconsKt.AppWordmark(paragraphState, this.duration, fontSize, (Composer) c, changed, endIndex);
                return Unit.INSTANCE;
            }
        }
    }
}
