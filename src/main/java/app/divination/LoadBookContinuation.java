/*
 * Carries the state of a suspended fetchCastMoment call. On resumption, invokeSuspend stores the
 * result, ORs the sign bit into state (so 3 becomes 0x80000003) and calls fetchCastMoment again
 * with this continuation.
 */
package app.divination;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadBookContinuation extends ContinuationImpl {
    public JsonDecoder book;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return CastMomentKt.fetchCastMoment(null, this);
    }

    public LoadBookContinuation(final Continuation completion) {
        super(completion);
    }
}
