/*
 * A no-argument action that first reports a fixed int to a callback and then sets the visible
 * state to false. If the callback throws, the state update is never reached and visible keeps its
 * old value.
 */
package app.books.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class DismissDialogAction implements Function0 {
    public final Function1 callback; public final int value; public final MutableState visible;

    public DismissDialogAction(Function1 callback, int value, MutableState visible) {
        super();
        this.callback = callback;
        this.value = value;
        this.visible = visible;
    }

    @Override public Object invoke() {
        Object value = Integer.valueOf(this.value);
        this.callback.invoke(value);
        this.visible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
