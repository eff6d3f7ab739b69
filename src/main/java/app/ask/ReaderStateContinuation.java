/*
 * Suspension frame for FollowupRepository.loadDailyDay. Its fields keep six states, a flow, a
 * serializer, a value and the last result across suspensions. invokeSuspend records the resumed
 * result, sets the top bit of labelBits and calls loadDailyDay again with null arguments and this
 * frame as the continuation.
 */
package app.ask;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.serialization.KSerializer;

public final class ReaderStateContinuation extends ContinuationImpl {
    public Object value;
    public MutableState stateA;
    public MutableState stateF;
    public Object result;
    public KSerializer serializer;
    public MutableState stateD;
    public MutableState stateC;
    public MutableState stateB;
    public MutableState stateE;
    public Flow flow;

    public ReaderStateContinuation(Continuation p) {
        super(p);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        this.result = res;
        this.labelBits |= 0x80000000;

        return FollowupRepository.loadDailyDay(null, null, null, null, null, null, null, null, this);
    }
    public int labelBits;
}
