/*
 * Suspension frame for FollowupRepository.loadChatRounds, whose three MutableState fields keep
 * values across a suspension. invokeSuspend stores the resumed result, sets the top bit of
 * labelBits and re-enters loadChatRounds with null arguments and this frame as the continuation.
 */
package app.ask;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderLoadContinuation2 extends ContinuationImpl {
    public MutableState stateC;
    public MutableState stateB;
    public Object result;
    public MutableState stateA;

    public ReaderLoadContinuation2(Continuation p) {
        super(p);
    }

    @Override
    public final Object invokeSuspend(Object p) {
        this.result = p;
        this.labelBits |= 0x80000000;

        return FollowupRepository.loadChatRounds(null, null, null, null, this);
    }
    public int labelBits;
}
