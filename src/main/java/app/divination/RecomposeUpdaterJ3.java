package app.divination;

import app.ui.ButtonComponents;

/**
 * Recompose callback that redraws ownerPanel from the captured arguments.
 */
public final class RecomposeUpdaterJ3 implements h3.e_2 {
    public final int mode;
    public final SynastryPan owner;
    public final X.q_2 modifier;
    public final int flags;

    public RecomposeUpdaterJ3(SynastryPan synastryPan, X.q_2 modifier, int i, int i2) {
        this.mode = i2;
        this.owner = synastryPan;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        L.m_2 composer = (L.m_2) obj;
        ((Integer) obj2).intValue();
        // Every mode value draws the same panel with the same arguments, so mode does not change
        // the output.
        return switch (mode) {
            case 0 -> {
                // The lowest bit of flags is always set before it goes through c0.
                ButtonComponents.ownerPanel(this.owner, this.modifier, composer, L.d_2.c0(this.flags | 1));
                yield U2.z_2.a;
            }
            case 1 -> {
                ButtonComponents.ownerPanel(this.owner, this.modifier, composer, L.d_2.c0(this.flags | 1));
                yield U2.z_2.a;
            }
            default -> {
                ButtonComponents.ownerPanel(this.owner, this.modifier, composer, L.d_2.c0(this.flags | 1));
                yield U2.z_2.a;
            }
        };
    }
}
