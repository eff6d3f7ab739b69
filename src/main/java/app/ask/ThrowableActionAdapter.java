package app.ask;

public final class ThrowableActionAdapter implements h3.c_2 {
    public final int kind;
    public final h3.a_2 $tmp0;

    public ThrowableActionAdapter(h3.a_2 action, int kind) {
        this.kind = kind;
        this.$tmp0 = action;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both kinds run the action and ignore the argument, so the kind value never changes
        // behaviour.
        switch (this.kind) {
            case 0:
                this.$tmp0.invoke();
                return U2.z_2.a;
            default:
                this.$tmp0.invoke();
                return U2.z_2.a;
        }
    }
}
