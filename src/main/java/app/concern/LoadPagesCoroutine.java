/*
 * Coroutine body that starts three independent child jobs in the scope it is given. Two run
 * setLoadingContinuation and syncContinuation2 on the AccountViewModel, and one runs loadIntValue
 * on the captured state. create copies the view model and state into a new instance and keeps the
 * scope in result, and invoke builds that copy and runs it at once. The body itself never waits;
 * it returns the third launched Job, and the children start without waiting for one another, so
 * their finishing order is not fixed.
 */
package app.concern;

import app.account.AccountViewModel;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LoadPagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $state;
    public Object result;
    public final AccountViewModel this$0;

    public LoadPagesCoroutine(AccountViewModel viewModel, MutableState state, Continuation completion) {
        super(2, completion);
        this.this$0 = viewModel;
        this.$state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LoadPagesCoroutine coroutine = new LoadPagesCoroutine(this.this$0, this.$state, completion);
        coroutine.result = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadPagesCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed input is rethrown here, before any child is launched.
        ResultKt.throwOnFailure(value);
        // result holds the scope that create stored.
        CoroutineScope scope = (CoroutineScope)this.result;
        // starts three child jobs in the scope of this coroutine
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SetLoadingContinuationKt.setLoadingContinuation(this.this$0, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SyncContinuation2Kt.syncContinuation2(this.this$0, c));
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LoadIntValueCoroutineKt.loadIntValue(this.$state, c));
    }
}
