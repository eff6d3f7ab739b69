package app.divination;

public final class ModelBridge implements h3.e_2 {
    public final int kind;
    public final QimenPan model;
    public final int changed;
    public ModelBridge(QimenPan model, int changed, int kind) {
        this.kind = kind;
        this.model = model;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        L.m_2 composer = (L.m_2) composerArg;
        ((Integer) changedArg).intValue();
        // Kind 0 shows the metal section. Every other kind shows the palace grid for the same
        // model.
        switch (kind) {
            case 0:
                HexagramScreensKt.showMetalSection(this.model, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
            default:
                HexagramScreensKt.showPalaceGrid(this.model, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
        }
    }
}
