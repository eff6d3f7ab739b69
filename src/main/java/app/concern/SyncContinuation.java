package app.concern;

import L.MutableState;
import Y2.Continuation;
import a3.ContinuationImpl;

/**
 * Resume state for fetchProfileDigest; the six state fields, payload and snapshot survive between
 * suspension steps.
 */
public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    public Object result2;
    public Object payload;
    public G3.c_2 snapshot;
    public int label;
    public MutableState listState;
    public MutableState dataState;
    public MutableState errorState;
    public MutableState loadingState;
    public MutableState saveState;
    public MutableState timeState;

    public SyncContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Every argument is null, so the resumed call reads its data from this object.
        return ProfileEventScreensKt.fetchProfileDigest(null, null, null, null, null, null, null, null, null, this);
    }
}
