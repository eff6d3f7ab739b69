package app.ask;

import com.welnorio.app.books.Reading;

/**
 * Calls BookAttentionActions.renderThread again with every argument captured at construction.
 */
public final class ThreadViewRestart implements h3.e_2 {
    public final /* synthetic */ app.account.AccountViewModel $context;
    public final /* synthetic */ app.net.AskThread $continuation;
    public final /* synthetic */ String $error;
    public final /* synthetic */ PeriodicQuoteSource $loading;
    public final /* synthetic */ h3.a_2 $retry;
    public final /* synthetic */ Reading $value;
    public final /* synthetic */ h3.a_2 $onDismiss;
    public final /* synthetic */ h3.c_2 $viewModel;
    public final /* synthetic */ h3.a_2 $onConfirm;
    public final /* synthetic */ boolean $enabled;
    public final /* synthetic */ h3.c_2 $query;
    public final /* synthetic */ String $label;
    public final /* synthetic */ h3.e_2 $content;
    public final /* synthetic */ int $changed;
    public final /* synthetic */ int $changed1;
    public final /* synthetic */ int $defaults;

    /**
     * Parameters are stored one to one and forwarded in this same order. Adding or reordering one
     * means changing the fields, this constructor and the renderThread call together.
     */
    public ThreadViewRestart(app.account.AccountViewModel context, app.net.AskThread continuation, String error, PeriodicQuoteSource loading, h3.a_2 retry, Reading value, h3.a_2 onDismiss, h3.c_2 viewModel, h3.a_2 onConfirm, boolean enabled, h3.c_2 query, String label, h3.e_2 content, int changed, int changed1, int defaults) {
        this.$context = context;
        this.$continuation = continuation;
        this.$error = error;
        this.$loading = loading;
        this.$retry = retry;
        this.$value = value;
        this.$onDismiss = onDismiss;
        this.$viewModel = viewModel;
        this.$onConfirm = onConfirm;
        this.$enabled = enabled;
        this.$query = query;
        this.$label = label;
        this.$content = content;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        // Only the first argument is used. The cast on the next line throws if the second argument
        // is null or not an Integer.
        L.m_2 currentComposer = (L.m_2) composer;
        ((Integer) integer).getClass();
        int changed = this.$changed;
        // Only $changed gets its low bit set, e.g. 6 becomes 7. $changed1 goes through c0 as is,
        // and $defaults is passed unchanged.
        int updatedChanged = L.d_2.c0(changed | 1);
        int changed1 = this.$changed1;
        int updatedChanged1 = L.d_2.c0(changed1);
        h3.e_2 content = this.$content;
        int defaults = this.$defaults;
        BookAttentionActions.renderThread(this.$context, this.$continuation, this.$error, this.$loading, this.$retry, this.$value, this.$onDismiss, this.$viewModel, this.$onConfirm, this.$enabled, this.$query, this.$label, content, currentComposer, updatedChanged, updatedChanged1, defaults);
        return U2.z_2.a;
    }
}
