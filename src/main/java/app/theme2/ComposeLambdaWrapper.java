package app.theme2;

/**
 * Holds the captured arguments for one of two composables. kind records which constructor ran, and
 * invoke casts the Object fields back to that constructor's parameter types.
 */
public final class ComposeLambdaWrapper implements h3.e_2 {

    /** Selects which composable invoke() calls. */
    public final int kind;

    /**
     * These are typed as Object because the constructors store different types here: String for
     * kind 0, and T.a_2 or h3.e_2 for kind 1.
     */
    public final Object second;
    public final Object third;
    public final Object fourth;

    public final Object source;
    public final Object first;
    public final float scale;
    public final X.q_2 state;

    public final boolean enabled;
    public final h3.a_2 onChange;

    public final int flags;

    public ComposeLambdaWrapper(Modifier source, String first, String second, h3.a_2 onChange, X.q_2 state, String third, String fourth, boolean enabled, float scale, int flags) {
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

    public ComposeLambdaWrapper(R2.d0_2 source, boolean enabled, float scale, h3.a_2 onChange, h3.a_2 first, X.q_2 state, T.a_2 second, h3.e_2 third, h3.e_2 fourth, int flags) {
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
                // The stored flags always get bit 0 set before they are passed on. For example,
                // flags 6 becomes 7.
                int changed = L.d_2.c0(this.flags | 1);
                BookIconsKt.HeroMomentCard((Modifier) this.source, (String) this.first, (String) this.second, this.onChange, this.state, (String) this.third, (String) this.fourth, this.enabled, this.scale, (L.m_2) c, changed);
                return U2.z_2.a;
            }
            // Only kind 1 reaches this branch, because no constructor sets any other value.
            default: {
                int changed = L.d_2.c0(this.flags | 1);
                T.a_2 second = (T.a_2) this.second;
                h3.e_2 third = (h3.e_2) this.third;
                h3.e_2 fourth = (h3.e_2) this.fourth;
                K1.a_2.K((R2.d0_2) this.source, this.enabled, this.scale, this.onChange, (h3.a_2) this.first, this.state, second, third, fourth, (L.m_2) c, changed);
                return U2.z_2.a;
            }
        }
    }
}
