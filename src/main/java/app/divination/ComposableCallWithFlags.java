package app.divination;

/**
 * Draws one yao row from the captured positions, visibility and callback.
 */
public final class ComposableCallWithFlags implements h3.e_2 {

    public final int first;
    public final int second;
    public final boolean visible;
    public final boolean enabled;
    public final h3.c_2 callback;
    public final int flags;

    public ComposableCallWithFlags(int first, int second, boolean visible, boolean enabled, h3.c_2 callback, int flags) {
        this.first = first;
        this.second = second;
        this.visible = visible;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        L.m_2 composer = (L.m_2) objComposer;
        ((Integer) objNum).intValue();
        // The incoming count is only cast, never used. Flags go on with the lowest bit set, e.g. 6
        // becomes 7.
        HexagramDice.drawYaoRow(this.first, this.second, this.visible, this.enabled, this.callback, composer, L.d_2.c0(this.flags | 1));
        return U2.z_2.a;
    }
}
