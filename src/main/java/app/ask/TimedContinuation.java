/*
 * A coroutine frame for ReaderSyncKt.syncProgress. Three states and one long value are kept across
 * suspension, and label holds the resume point.
 */
package app.ask;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.runtime.MutableState;

public final class TimedContinuation extends ContinuationImpl {
    public MutableState L$0;
    public MutableState L$1;
    public MutableState L$2;
    public long J$0;
    public int label;
    public Object result;

    public TimedContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit in label marks the call as a resume. Passing this frame lets syncProgress
        // continue from its saved fields.
        this.label |= Integer.MIN_VALUE;
        return ReaderSyncKt.syncProgress(null, null, null, this);
    }
}
