package app.ask;

/**
 * Captures FeedbackForm's arguments so the form can be invoked later with a composer.
 */
public final class DialogSetup implements h3.e_2 {
    public final String title;
    public final h3.c_2 onConfirm;
    public final String message;
    public final h3.c_2 onCancel;
    public final boolean cancelable;
    public final String hint;
    public final h3.a_2 positive;
    public final h3.a_2 negative;
    public final int flags;

    public DialogSetup(String title, h3.c_2 onConfirm, String message, h3.c_2 onCancel, boolean cancelable, String hint, h3.a_2 positive, h3.a_2 negative, int flags) {
        this.title = title;
        this.onConfirm = onConfirm;
        this.message = message;
        this.onCancel = onCancel;
        this.cancelable = cancelable;
        this.hint = hint;
        this.positive = positive;
        this.negative = negative;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.m_2 composer = (L.m_2) obj;
        // The low bit is set on flags before conversion. The arguments then go to FeedbackForm in
        // constructor order.
        int changed = L.d_2.c0(flags | 1);
        FeedbackPanelKt.FeedbackForm(title, onConfirm, message, onCancel, cancelable, hint, positive, negative, composer, changed);
        return U2.z_2.a;
    }
}
