/*
 * Suspend lambda that does no work: it accepts a String and finishes with null in one step.
 */
package app.concern;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.account2.AbstractValueDecoder;
import kotlin.jvm.functions.Function2;

public final class ResultNotifyEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public ResultNotifyEffect(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Always passes arity 2, whatever value the first instance was built with, and captures
        // nothing.
        return new ResultNotifyEffect(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a String or the cast fails; apart from that its value is
        // ignored.
        return ((ResultNotifyEffect) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AbstractValueDecoder.throwOnFailure(obj);
        return null;
    }
}
