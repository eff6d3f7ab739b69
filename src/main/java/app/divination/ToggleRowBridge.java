package app.divination;

/**
 * Forwards the flag, the label and two callbacks to inviteLinkPanel.
 */
public final class ToggleRowBridge implements h3.e_2 {
    public final int kind;
    public final boolean flag;
    public final String label;
    public final h3.a_2 callbackA;
    public final h3.a_2 callbackB;
    public final int changed;
    public ToggleRowBridge(boolean flag, String label, h3.a_2 callbackA, h3.a_2 callbackB, int changed, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.label = label;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        L.m_2 composer = (L.m_2) composerArg;
        // Both kinds make the same call, so kind does not change what is shown. The lowest bit of
        // changed is always set.
        switch (kind) {
            case 0:
                ((Integer) changedArg).intValue();
                ReadingScreens.inviteLinkPanel(this.flag, this.label, this.callbackA, this.callbackB, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
            default:
                ((Integer) changedArg).intValue();
                ReadingScreens.inviteLinkPanel(this.flag, this.label, this.callbackA, this.callbackB, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
        }
    }
}
