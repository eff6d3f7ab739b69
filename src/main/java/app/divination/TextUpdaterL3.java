/*
 * Replays ButtonComponents.textPanel with a stored Person, text, enabled flag and alpha, given a
 * new first argument.
 */
package app.divination;

import app.ui.ButtonComponents;

public final class TextUpdaterL3 implements h3.e_2 {
    public final Person textState;
    public final String text;
    public final boolean enabled;
    public final float alpha;
    public final int flags;

    public TextUpdaterL3(Person player, String str, boolean z, float f, int i) {
        this.textState = player;
        this.text = str;
        this.enabled = z;
        this.alpha = f;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts to L.m_2, unboxes and drops the Integer, and passes flags with its low bit set
        // through L.d_2.c0.
        L.m_2 composer = (L.m_2) obj;
        ((Integer) obj2).intValue();
        ButtonComponents.textPanel(this.textState, this.text, this.enabled, this.alpha, composer, L.d_2.c0(this.flags | 1));
        return U2.z_2.a;
    }
}
