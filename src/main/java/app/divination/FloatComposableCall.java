package app.divination;

/**
 * Draws the coin icon at the captured size. The count is only cast, and flags go on with the
 * lowest bit set.
 */
public final class FloatComposableCall implements h3.e_2 {

    public final boolean visible;
    public final float size;
    public final int flags;

    public FloatComposableCall(boolean visible, float size, int flags) {
        this.visible = visible;
        this.size = size;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        L.m_2 composer = (L.m_2) objComposer;
        ((Integer) objNum).intValue();
        HexagramDice.drawCoinIcon(this.visible, this.size, composer, L.d_2.c0(this.flags | 1));
        return U2.z_2.a;
    }
}
