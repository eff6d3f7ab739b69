/*
 * Holds the title, modifier, padding, color and enabled flag for a drawSpacedText call, and
 * replays that call each time invoke runs with a Composer.
 */
package app.theme2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.bazi.ArchiveScreensKt;
import kotlin.jvm.functions.Function2;

public final class BookSectionLambda implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final float padding;
    public final long color;
    public final boolean enabled;
    /**
     * changed is the only flag word here. Unlike several sibling callbacks, there is no second
     * flags value.
     */
    public final int changed;

    public BookSectionLambda(String title, Modifier modifier, float padding, long color,
                           boolean enabled, int changed) {
        this.title = title;
        this.modifier = modifier;
        this.padding = padding;
        this.color = color;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p1_cast = (Composer) p1;
        // Bit 0 is ORed in before updateChangedFlags, so 8 becomes 9. p2 is never consulted.
        int changedValue = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        long color = this.color;
        boolean enabled = this.enabled;
        ArchiveScreensKt.drawSpacedText(this.title, this.modifier, this.padding, color, enabled, p1_cast, changedValue);
        return Unit.INSTANCE;
    }
}
