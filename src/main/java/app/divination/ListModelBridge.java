package app.divination;

public final class ListModelBridge implements h3.e_2 {
    public final int kind;
    public final LiuyaoPan model;
    public final int changed;
    public ListModelBridge(LiuyaoPan model, int changed, int kind) {
        this.kind = kind;
        this.model = model;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 0 renders the stat chart. Every other kind renders the character detail for the
        // same model.
        int kind = this.kind;
        L.m_2 composer = (L.m_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                CharacterCards.renderStatChart(this.model, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
            default:
                CharacterCards.renderCharacterDetail(this.model, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
        }
    }
}
