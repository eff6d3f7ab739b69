/*
 * Starts or resets content loading that is tied to a set of state holders and a coroutine scope.
 * Kind 0 launches a StateLoader on the scope with the preload flag, the states and a
 * ReadingHolder. Kind 1 hides the view, and only when preload is true does it mark loading, clear
 * the blocks and launch a ReloadTask with the view model.
 */
package app.ask;

import model.ReadingHolder;
import questions.ReloadTask;
import app.account.AccountViewModel;

public final class LoadStateAction implements h3.a_2 {
    public final int kind;
    public final L.h0_2 $vm;
    public final boolean $preload;
    public final s3.v_2 $fact;
    public final L.h0_2 $weather;
    public final L.h0_2 $blocks;
    public final L.h0_2 $pages;
    public final Object $order;

    /**
     * Kind 1 stores the AccountViewModel in $order, while the other constructor stores a
     * ReadingHolder there.
     */
    public LoadStateAction(L.h0_2 visibleState, boolean preload, s3.v_2 coroutineScope, L.h0_2 loadingState, L.h0_2 blocksState, L.h0_2 pagesState, AccountViewModel readingViewModel) {
        this.kind = 1;
        this.$vm = visibleState;
        this.$preload = preload;
        this.$fact = coroutineScope;
        this.$weather = loadingState;
        this.$blocks = blocksState;
        this.$pages = pagesState;
        this.$order = readingViewModel;
    }

    public LoadStateAction(s3.v_2 coroutineScope, boolean preload, L.h0_2 visibleState, L.h0_2 loadingState, ReadingHolder readingHolder, L.h0_2 blocksState, L.h0_2 pagesState) {
        this.kind = 0;
        this.$fact = coroutineScope;
        this.$preload = preload;
        this.$vm = visibleState;
        this.$weather = loadingState;
        this.$order = readingHolder;
        this.$blocks = blocksState;
        this.$pages = pagesState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                L.h0_2 h0Var = this.$pages;
                boolean z = this.$preload;
                L.h0_2 h0Var2 = this.$vm;
                L.h0_2 h0Var3 = this.$weather;
                ReadingHolder readingHolder = (ReadingHolder) this.$order;
                L.h0_2 h0Var4 = this.$blocks;
                StateLoader coroutine = new StateLoader(z, h0Var2, h0Var3, readingHolder, h0Var4, h0Var, null);
                s3.w_2.s(this.$fact, null, 0, coroutine, 3);
                return U2.z_2.a;
            }
            default:
                // When preload is false, hiding the view is the only effect and nothing is
                // reloaded.
                this.$vm.setValue(Boolean.FALSE);
                if (this.$preload) {
                    // Loading is set and the blocks cleared before the task is launched. The
                    // states the task receives therefore already show loading with no stale
                    // blocks.
                    this.$weather.setValue(Boolean.TRUE);
                    this.$blocks.setValue(null);
                    ReloadTask task = new ReloadTask((AccountViewModel) this.$order, this.$pages, this.$weather, this.$blocks, null);
                    s3.w_2.s(this.$fact, null, 0, task, 3);
                }
                return U2.z_2.a;
        }
    }
}
