/*
 * Runs one of two background loads against three shared states and a captured scope. The mode
 * fixed at construction picks which task is built from the states. The task is handed, with the
 * scope, to s3.w_2.s, and both paths return U2.z_2.a.
 */
package app.ask;

public final class LaunchLoadAction implements h3.a_2 {
    public final /* synthetic */ int $$arg0;
    public final /* synthetic */ L.h0_2 $cards;
    public final /* synthetic */ x3.d_2 $coroutineScope;
    public final /* synthetic */ L.h0_2 $error;
    public final /* synthetic */ L.h0_2 $loading;

    public /* synthetic */ LaunchLoadAction(x3.d_2 coroutineScope, L.h0_2 loading, L.h0_2 cards, L.h0_2 error, int mode) {
        this.$$arg0 = mode;
        this.$coroutineScope = coroutineScope;
        this.$loading = loading;
        this.$cards = cards;
        this.$error = error;
    }

    @Override
    public final Object invoke() {
        // Mode 0 starts its task without touching the loading flag. Any other mode sets that flag
        // to true first, so it is already on before the task object exists.
        switch (this.$$arg0) {
            case 0:
                L.h0_2 error = this.$error;
                L.h0_2 cards = this.$cards;
                L.h0_2 loading = this.$loading;
                SharedStateRefresh refreshTask = new SharedStateRefresh(loading, cards, error, null);
                s3.w_2.s(this.$coroutineScope, null, 0, refreshTask, 3);
                break;
            default:
                this.$loading.setValue(Boolean.TRUE);
                L.h0_2 loadCards = this.$cards;
                L.h0_2 loadError = this.$error;
                // ClearFlagContinuation takes the loading state last, whereas SharedStateRefresh
                // above takes it first; keep each order when editing.
                app.concern.ClearFlagContinuation loadTask = new app.concern.ClearFlagContinuation(loadCards, loadError, this.$loading, null);
                s3.w_2.s(this.$coroutineScope, null, 0, loadTask, 3);
                break;
        }
        return U2.z_2.a;
    }
}
