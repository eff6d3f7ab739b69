/*
 * Runs as a single-step coroutine body that reads three boolean states, ORs them and hands the
 * result to a callback. invoke builds a fresh copy through create and runs it at once with Unit.
 */
package app.reading;

import kotlin.ResultKt;

// Reports whether any of the three flags is set.
public final class AnyFlagObserver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 callback;
    public final androidx.compose.runtime.MutableState flagA, flagB, flagC;

    public AnyFlagObserver(kotlin.jvm.functions.Function1 callback, androidx.compose.runtime.MutableState a, androidx.compose.runtime.MutableState b, androidx.compose.runtime.MutableState c, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.callback = callback; this.flagA = a; this.flagB = b; this.flagC = c;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Copies the captured callback and states into a new instance bound to the given
        // completion; value is ignored.
        return new AnyFlagObserver(callback, flagA, flagB, flagC, completion);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((AnyFlagObserver) create((kotlinx.coroutines.CoroutineScope) a, (kotlin.coroutines.Continuation) b)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resumed result before any state is read.
        ResultKt.throwOnFailure($result);
        // Each state that is read must hold a non-null Boolean, since unboxing null throws. The ||
        // stops at the first true flag, so with flagA true, flagB and flagC are not read.
        Boolean any = (Boolean) flagA.getValue() || (Boolean) flagB.getValue() || (Boolean) flagC.getValue();
        // Nothing here suspends, so the callback runs once per invocation and Unit is returned
        // directly.
        callback.invoke(any);
        return kotlin.Unit.INSTANCE;
    }
}
