package app.divination;

import app.ui.ButtonComponents;

/**
 * Recompose callback that redraws weightedButton from the captured owner, enabled flag and weight.
 */
public final class ModifierUpdaterQ3 implements h3.e_2 {
    public final SynastryPan owner;
    public final boolean enabled;
    public final float weight;
    public final int flags;

    public ModifierUpdaterQ3(SynastryPan synastryPan, boolean z, float f, int i) {
        this.owner = synastryPan;
        this.enabled = z;
        this.weight = f;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.m_2 composer = (L.m_2) obj;
        ((Integer) obj2).intValue();
        // The lowest bit of flags is always set; enabled and weight are passed as they were
        // captured.
        ButtonComponents.weightedButton(this.owner, this.enabled, this.weight, composer, L.d_2.c0(this.flags | 1));
        return U2.z_2.a;
    }
}
