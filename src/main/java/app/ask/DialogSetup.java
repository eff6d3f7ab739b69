/*
 * Compose lambda that re-renders FeedbackPanelKt.FeedbackForm with the eight values captured at
 * construction. The first argument is taken as the Composer and the second is ignored.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogSetup implements Function2 {
    public final String title;
    public final Function1 onConfirm;
    public final String message;
    public final Function1 onCancel;
    public final boolean cancelable;
    public final String hint;
    public final Function0 positive;
    public final Function0 negative;
    public final int flags;

    public DialogSetup(String title, Function1 onConfirm, String message, Function1 onCancel, boolean cancelable, String hint, Function0 positive, Function0 negative, int flags) {
        this.title = title;
        this.onConfirm = onConfirm;
        this.message = message;
        this.onCancel = onCancel;
        this.cancelable = cancelable;
        this.hint = hint;
        this.positive = positive;
        this.negative = negative;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low bit is set before conversion, so a stored flags value of 0 still reaches
        // updateChangedFlags as 1, and 6 reaches it as 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        FeedbackPanelKt.FeedbackForm(title, onConfirm, message, onCancel, cancelable, hint, positive, negative, composer, changed);
        return Unit.INSTANCE;
    }
}
