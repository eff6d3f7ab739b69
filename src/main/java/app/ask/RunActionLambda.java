/*
 * A suspend lambda that, when started in a coroutine scope, runs the stored no-argument action
 * once and completes with Unit without suspending. create makes a fresh instance carrying the same
 * action for each start, and invoke builds that instance and runs its body immediately.
 */
package app.ask;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.account2.AbstractValueDecoder;

public final class RunActionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public RunActionLambda(Function0 noArgAction, Continuation continuation) {
        super(2, continuation);
        this.action = noArgAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunActionLambda(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunActionLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumes with a failure, it is thrown here and the action is not run.
        kotlin.ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
