package app.divination;

/**
 * Draws progress dots from the captured visible and enabled values.
 */
public final class ComposableCall implements h3.e_2 {

    public final boolean visible;
    public final boolean enabled;
    public final int flags;

    public ComposableCall(int flags, boolean visible, boolean enabled) {
        this.visible = visible;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        L.m_2 composer = (L.m_2) objComposer;
        ((Integer) objNum).intValue();
        // The lowest bit is forced on, e.g. 4 becomes 5.
        CharacterCards.renderProgressDots(this.visible, this.enabled, composer, L.d_2.c0(this.flags | 1));
        return U2.z_2.a;
    }
}
