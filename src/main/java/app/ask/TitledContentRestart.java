package app.ask;

/**
 * Calls one of three title-plus-body sections again with the saved arguments. $$arg0 picks which
 * one.
 */
public final class TitledContentRestart implements h3.e_2 {
    public final /* synthetic */ T.a_2 $body;
    public final /* synthetic */ int $content;
    public final /* synthetic */ String $value;
    public final /* synthetic */ int $$arg0;

    /**
     * Fields are stored under other names: title goes to $value, itemState to $body and flags to
     * $content.
     */
    public /* synthetic */ TitledContentRestart(String title, T.a_2 itemState, int flags, int mode) {
        this.$$arg0 = mode;
        this.$value = title;
        this.$body = itemState;
        this.$content = flags;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        int flags;
        int mode = this.$$arg0;
        // Only the first argument is used. The next line's cast throws if the second argument is
        // null or not an Integer.
        L.m_2 currentComposer = (L.m_2) composer;
        ((Integer) integer).getClass();
        int flags2 = this.$content;
        switch (mode) {
            case 0:
                {
                    // Every branch sets the low bit of the saved flags before passing them on,
                    // e.g. 4 becomes 5.
                    flags = L.d_2.c0(flags2 | 1);
                    T.a_2 itemState = this.$body;
                    app.common.ButtonComponents.LabeledSection(this.$value, itemState, currentComposer, flags);
                    return U2.z_2.a;
                }
            case 1:
                {
                    flags = L.d_2.c0(flags2 | 1);
                    app.login.AuthScreensKt.FormSection(this.$value, this.$body, currentComposer, flags);
                    return U2.z_2.a;
                }
            // Any mode other than 0 and 1 lands here.
            default:
                {
                    flags = L.d_2.c0(flags2 | 1);
                    app.account2.AbstractValueDecoder.TitledContainer(this.$value, this.$body, currentComposer, flags);
                    return U2.z_2.a;
                }
        }
    }
}
