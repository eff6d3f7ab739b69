/*
 * Captures the arguments of one of two composables and replays them when called with a composer:
 * kind 0 calls InstrumentHero, any other kind calls DailyCard, and each returns Unit. Each
 * constructor fixes the kind and fills the shared Object fields with the types that kind's branch
 * later casts back, so an object only works with the branch its own constructor selected. The
 * second invoke argument is ignored.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import app.daily.DailyCardKt;
import app.net.DailyPrompt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements Function2 {

    /** Selects which composable invoke() calls. */
    public final int kind;

    /**
     * These are typed as Object because the constructors store different types here: String for
     * kind 0, and ComposableLambdaImpl or Function2 for kind 1.
     */
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * DisplayStyle for kind 0, DailyPrompt for kind 1; cast back to that type in invoke.
     */
    public final Object source;
    /**
     * String for kind 0, Function0 for kind 1.
     */
    public final Object first;
    public final float scale;
    /**
     * Forwarded unchanged as the Modifier argument of either composable.
     */
    public final Modifier state;

    public final boolean enabled;
    public final Function0 onChange;

    /**
     * Forwarded with bit 0 set by both kinds, so 0 becomes 1 before updateChangedFlags.
     */
    public final int flags;

    public ComposeLambdaWrapper(DisplayStyle source, String first, String second, Function0 onChange, Modifier state, String third, String fourth, boolean enabled, float scale, int flags) {
        this.kind = 0;
        this.source = source;
        this.first = first;
        this.second = second;
        this.onChange = onChange;
        this.state = state;
        this.third = third;
        this.fourth = fourth;
        this.enabled = enabled;
        this.scale = scale;
        this.flags = flags;
    }

    public ComposeLambdaWrapper(DailyPrompt source, boolean enabled, float scale, Function0 onChange, Function0 first, Modifier state, ComposableLambdaImpl second, Function2 third, Function2 fourth, int flags) {
        this.kind = 1;
        this.source = source;
        this.enabled = enabled;
        this.scale = scale;
        this.onChange = onChange;
        this.first = first;
        this.state = state;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object c, Object i) {
        switch (kind) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BookIconsKt.InstrumentHero((DisplayStyle) this.source, (String) this.first, (String) this.second, this.onChange, this.state, (String) this.third, (String) this.fourth, this.enabled, this.scale, (Composer) c, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Restores the types the kind 1 constructor stored before they are passed to
                // DailyCard.
                Function2 second = (Function2) this.second;
                Function2 third = (Function2) this.third;
                Function2 fourth = (Function2) this.fourth;
                DailyCardKt.DailyCard((DailyPrompt) this.source, this.enabled, this.scale, this.onChange, (Function0) this.first, this.state, second, third, fourth, (Composer) c, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
