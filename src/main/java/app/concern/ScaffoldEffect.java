/*
 * Suspend lambda that asks the captured Refreshable to refresh once each time it runs.
 */
package app.concern;

import U2.Unit;
import Y2.Continuation;
import a3.SuspendLambda;
import app.account2.AbstractValueDecoder;
import app.refresh.Refreshable;
import h3.Function2;
import s3.CoroutineScope;

public final class ScaffoldEffect extends SuspendLambda implements Function2 {
    public final Refreshable $viewModel;

    public ScaffoldEffect(Refreshable refreshable, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = refreshable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // invoke always goes through create first, so each run gets a fresh copy that keeps the
        // same Refreshable.
        return new ScaffoldEffect(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScaffoldEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AbstractValueDecoder.rethrowFailure(obj);
        // This runs only after rethrowFailure has returned, and there is no suspension point, so
        // refresh is called once and the body ends in a single step.
        this.$viewModel.refresh();
        return Unit.INSTANCE;
    }
}
