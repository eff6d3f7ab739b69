package app.reading;

import app.account2.AbstractValueDecoder;

// Reports whether any of the three flags is set.
public final class AnyFlagObserver extends coroutines.SuspendLambda implements functions.SuspendFunction2 {
    public final functions.Function1 callback;
    public final runtime.MutableState flagA, flagB, flagC;

    public AnyFlagObserver(functions.Function1 callback, runtime.MutableState a, runtime.MutableState b, runtime.MutableState c, continuations.Continuation completion) {
        super(2, completion);
        this.callback = callback; this.flagA = a; this.flagB = b; this.flagC = c;
    }

    @Override
    public final continuations.Continuation create(Object value, continuations.Continuation completion) {
        // Each launch gets a fresh instance holding the same callback and flag states.
        return new AnyFlagObserver(callback, flagA, flagB, flagC, completion);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((AnyFlagObserver) create((scopes.CoroutineScope) a, (continuations.Continuation) b)).invokeSuspend(base.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume throws here, before any flag is read.
        AbstractValueDecoder.rethrowFailure($result);
        // Short-circuits in order A, B, C and stops at the first true. Each flag read must hold a
        // non-null Boolean.
        Boolean any = (Boolean) flagA.getValue() || (Boolean) flagB.getValue() || (Boolean) flagC.getValue();
        callback.invoke(any);
        return base.Unit.INSTANCE;
    }
}
