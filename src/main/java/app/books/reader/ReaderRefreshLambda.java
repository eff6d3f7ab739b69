/*
 * Coroutine body that calls dismissAiPanel on the captured view model only when the captured flag
 * immutable is false. When the flag is true, it returns the unit value and changes nothing. create
 * copies the flag and the view model into a fresh instance for each launch, and invoke starts that
 * instance with the unit value.
 */
package app.books.reader;

import app.account.AccountViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ReaderRefreshLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean immutable;
    public final AccountViewModel readingState;

    public ReaderRefreshLambda(boolean immutable, AccountViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.immutable = immutable;
        this.readingState = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReaderRefreshLambda(this.immutable, this.readingState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReaderRefreshLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (!this.immutable) {
            this.readingState.dismissAiPanel();
        }
        return Unit.INSTANCE;
    }
}
