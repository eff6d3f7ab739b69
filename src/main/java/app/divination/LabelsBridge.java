package app.divination;

import app.encoding.ReadingUtils;

public final class LabelsBridge implements h3.e_2 {
    public final int kind;
    public final String label1;
    public final String label2;
    public final String label3;
    public final int changed;
    /**
     * The constructor takes changed and kind before the three labels, unlike the field order.
     */
    public LabelsBridge(int changed, int kind, String label1, String label2, String label3) {
        this.kind = kind;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        L.m_2 composer = (L.m_2) composerArg;
        ((Integer) changedArg).intValue();
        // Kind 0 shows showTitledText and every other kind shows ThreeColumnRow. Both get the
        // labels in order one, two, three.
        switch (kind) {
            case 0:
                HexagramScreensKt.showTitledText(this.label1, this.label2, this.label3, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
            default:
                ReadingUtils.ThreeColumnRow(this.label1, this.label2, this.label3, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
        }
    }
}
