/*
 * Re-renders a titled section, with the mode choosing LabeledSection, FormSection or
 * TitledContainer. Each receives the stored title, the stored ComposableLambdaImpl body, the
 * Composer and a flags word built from the stored int.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitledContentRestart implements Function2 {
    public final /* synthetic */ ComposableLambdaImpl $body;
    /**
     * Despite its name, this is the int flags word from the constructor's third argument.
     */
    public final /* synthetic */ int $content;
    public final /* synthetic */ String $value;
    public final /* synthetic */ int $$arg0;

    public /* synthetic */ TitledContentRestart(String title, ComposableLambdaImpl itemState, int flags, int mode) {
        this.$$arg0 = mode;
        this.$value = title;
        this.$body = itemState;
        this.$content = flags;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        int flags;
        int mode = this.$$arg0;
        Composer currentComposer = (Composer) composer;
        ((Integer) integer).getClass();
        // The flags word is read once before the switch, and every branch ORs in bit 0 before
        // updateChangedFlags, so 0 becomes 1 and 4 becomes 5.
        int flags2 = this.$content;
        switch (mode) {
            case 0:
                {
                    flags = RecomposeScopeImplKt.updateChangedFlags(flags2 | 1);
                    ComposableLambdaImpl itemState = this.$body;
                    app.components.ButtonComponents.LabeledSection(this.$value, itemState, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    flags = RecomposeScopeImplKt.updateChangedFlags(flags2 | 1);
                    // FormSection takes the body typed as Function2, so the stored lambda is cast
                    // to that interface here.
                    app.login.AuthScreensKt.FormSection(this.$value, (kotlin.jvm.functions.Function2) this.$body, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    flags = RecomposeScopeImplKt.updateChangedFlags(flags2 | 1);
                    app.account2.AbstractValueDecoder.TitledContainer(this.$value, this.$body, currentComposer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
