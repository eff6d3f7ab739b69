package app.divination;

/**
 * Draws the yao line at the stored index.
 */
public final class IndexBridge implements h3.e_2 {
    public final int index;
    public final int changed;
    public IndexBridge(int index, int changed) {
        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        L.m_2 composer = (L.m_2) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit of changed is always set.
        HexagramDice.drawYaoLine(this.index, composer, L.d_2.c0(this.changed | 1));
        return U2.z_2.a;
    }
}
