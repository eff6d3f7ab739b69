package app.ask;

/**
 * Calls ShareCard for mode 0, or InfoPanel for any other mode, with two strings and an action.
 */
public final class TitledActionRestart implements h3.e_2 {
    public final /* synthetic */ String $text;
    public final /* synthetic */ h3.a_2 $fit;
    public final /* synthetic */ String $s;
    public final /* synthetic */ int $changed;
    public final /* synthetic */ int $$arg0;

    /**
     * The action parameter is stored as $fit. s is passed before text in both calls.
     */
    public /* synthetic */ TitledActionRestart(String s, String text, h3.a_2 action, int changed, int mode) {
        this.$$arg0 = mode;
        this.$s = s;
        this.$text = text;
        this.$fit = action;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        int updatedChanged;
        int mode = this.$$arg0;
        L.m_2 currentComposer = (L.m_2) composer;
        ((Integer) integer).intValue();
        switch (mode) {
            case 0:
                // The low bit of $changed is set before passing it, e.g. 8 becomes 9.
                updatedChanged = L.d_2.c0(this.$changed | 1);
                FeedbackPanelKt.ShareCard(this.$s, this.$text, this.$fit, currentComposer, updatedChanged);
                return U2.z_2.a;
            default:
                updatedChanged = L.d_2.c0(this.$changed | 1);
                app.share.ShareHelpers.InfoPanel(this.$s, this.$text, this.$fit, currentComposer, updatedChanged);
                return U2.z_2.a;
        }
    }
}
