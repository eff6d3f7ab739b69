package app.divination;

/**
 * Replays one of two ReadingScreens calls that each take a label and an action. Kind 0 calls
 * genderPicker, and any other kind calls relationChip. Both get the composer argument and the
 * stored changed word with bit 0 set through L.d_2.c0.
 */
public final class TextFieldBridge implements h3.e_2 {
    public final int kind;
    public final String label;
    public final h3.c_2 action;
    public final int changed;
    public TextFieldBridge(String label, h3.c_2 action, int changed, int kind) {
        this.kind = kind;
        this.label = label;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        L.m_2 composer = (L.m_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                ReadingScreens.genderPicker(this.label, this.action, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
            default:
                ReadingScreens.relationChip(this.label, this.action, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
        }
    }
}
