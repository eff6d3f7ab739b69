/*
 * Restart lambda that calls one of two composables again with a captured object and long. Kind 0
 * draws a colored label from a String. Any other kind draws a ColoredIcon on a Modifier. Because
 * id is typed Object, the caller must store the type its kind expects.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.theme2.BookIconsKt;

public final class StringOrCallLambda implements Function2 {

    /**
     * 0 selects the label; every other value selects the icon.
     */
    public final int kind;
    public final Object id;
    public final long value;
    public final int flags;

    public StringOrCallLambda(Object objId, long value, int flags, int kind) {
        this.kind = kind;
        this.id = objId;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        int discriminator = this.kind;
        Composer composer = (Composer) objComposer;
        Integer effectiveFlags = (Integer) objNum;
        switch (discriminator) {
            case 0: {
                effectiveFlags.intValue();
                // Flags are ORed with 1 before updateChangedFlags to force the label to redraw.
                CharacterCards.renderColoredLabel((String) this.id, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                // getClass() on the incoming Integer throws NullPointerException when it is null,
                // just as intValue() does in the other branch.
                effectiveFlags.getClass();
                BookIconsKt.ColoredIcon((Modifier) this.id, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
