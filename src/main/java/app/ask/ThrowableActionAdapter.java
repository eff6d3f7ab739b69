/*
 * Adapts a no-argument action to a one-argument function: invoke ignores its argument, runs the
 * stored action and returns Unit, and both kinds behave the same.
 */
package app.ask;

public final class ThrowableActionAdapter implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 $tmp0;

    public ThrowableActionAdapter(kotlin.jvm.functions.Function0 action, int kind) {
        this.kind = kind;
        this.$tmp0 = action;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.$tmp0.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                this.$tmp0.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
