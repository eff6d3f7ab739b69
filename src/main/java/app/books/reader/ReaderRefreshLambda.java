package app.books.reader;

import app.account.AccountViewModel;

/**
 * Coroutine body that dismisses the AI panel only when immutable is false. With immutable true it
 * does nothing and still returns unit.
 */
public final class ReaderRefreshLambda extends a3.i_2 implements h3.e_2 {
    public final boolean immutable;
    public final AccountViewModel readingState;

    public ReaderRefreshLambda(boolean immutable, AccountViewModel viewModel, Y2.d_2 completion) {
        super(2, completion);
        this.immutable = immutable;
        this.readingState = viewModel;
    }

    @Override
    public final Y2.d_2 create(Object value, Y2.d_2 completion) {
        // Each run gets a fresh instance carrying the same flag and view model.
        return new ReaderRefreshLambda(this.immutable, this.readingState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReaderRefreshLambda) create(scope, (Y2.d_2) continuation)).invokeSuspend(U2.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        j3.a_2.P0(result);
        if (!this.immutable) {
            this.readingState.dismissAiPanel();
        }
        return U2.z_2.a;
    }
}
