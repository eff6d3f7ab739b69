package app.divination;

import app.ui.ButtonComponents;

/**
 * Recompose callback that redraws toggleButton from the captured owner and the three booleans.
 */
public final class ToggleUpdaterK3 implements h3.e_2 {
    public final SynastryPan owner;
    public final boolean enabled;
    public final boolean checked;
    public final boolean visible;
    public final int flags;

    public ToggleUpdaterK3(SynastryPan synastryPan, boolean z, boolean z2, boolean z3, int i) {
        this.owner = synastryPan;
        this.enabled = z;
        this.checked = z2;
        this.visible = z3;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.m_2 composer = (L.m_2) obj;
        ((Integer) obj2).intValue();
        // The booleans are passed in constructor order, and the lowest bit of flags is always set.
        ButtonComponents.toggleButton(this.owner, this.enabled, this.checked, this.visible, composer, L.d_2.c0(this.flags | 1));
        return U2.z_2.a;
    }
}
