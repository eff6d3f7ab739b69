/*
 * Wraps an integer and a one-argument callback as a no-argument function: each invoke passes the
 * stored value, boxed as an Integer, to the callback and returns Unit.
 */
package app.divination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BookActionCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final int value;

    public BookActionCallback(final int value, final int kind, final Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(Integer.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
