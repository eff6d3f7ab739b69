/*
 * Zero-argument action that builds a coroutine body for the account view model and hands it, with
 * the captured scope, to s3.w_2.s. Kind 0 first sets the loading state to true, then builds a
 * SubmitLoadingCoroutine that also gets that state. Kind 1 builds a RefreshCoroutine with the
 * state but does not write it first. Any other kind sets the state to null and builds a
 * LoaderToggle that gets only the view model.
 */
package app.divination;

import app.account.AccountViewModel;
import app.reading.LoaderToggle;
import app.reading.RefreshCoroutine;

public final class LaunchAction implements h3.a_2 {

    public final int kind;
    public final x3.d_2 scope;
    public final AccountViewModel reading;
    public final L.h0_2 loading;

    /**
     * The four-argument form takes kind explicitly, and here the state comes before the view
     * model.
     */
    public LaunchAction(x3.d_2 scope, L.h0_2 mutableState, AccountViewModel readingViewModel, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.loading = mutableState;
        this.reading = readingViewModel;
    }

    /**
     * The three-argument form always sets kind 1, the refresh path, with the view model ahead of
     * the state.
     */
    public LaunchAction(x3.d_2 scope, AccountViewModel readingViewModel, L.h0_2 mutableState) {
        this.kind = 1;
        this.scope = scope;
        this.reading = readingViewModel;
        this.loading = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                L.h0_2 stateVisible = this.loading;
                // The flag is raised before the coroutine is even built, so it reads true as soon
                // as this action returns.
                stateVisible.setValue(Boolean.TRUE);
                SubmitLoadingCoroutine coroutine = new SubmitLoadingCoroutine(this.reading, stateVisible, null);
                s3.w_2.s(this.scope, null, 0, coroutine, 3);
                return U2.z_2.a;
            }
            case 1: {
                RefreshCoroutine coroutine = new RefreshCoroutine(this.reading, this.loading, null);
                s3.w_2.s(this.scope, null, 0, coroutine, 3);
                return U2.z_2.a;
            }
            default: {
                L.h0_2 errorState = this.loading;
                // Writing null here means this state must accept null, unlike the Boolean kind 0
                // writes.
                errorState.setValue(null);
                LoaderToggle coroutine = new LoaderToggle(this.reading, null);
                s3.w_2.s(this.scope, null, 0, coroutine, 3);
                return U2.z_2.a;
            }
        }
    }
}
