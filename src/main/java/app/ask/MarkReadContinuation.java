/*
 * Holds markRead's saved entry, last result and step label between suspensions, and on resume
 * re-enters markRead with itself.
 */
package app.ask;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MarkReadContinuation extends ContinuationImpl {
    public ConsultationModel entry;
    public Object result;
    public int label;
    public final ConsultationModel this$0;

    public MarkReadContinuation(ConsultationModel bookmarkEntry, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = bookmarkEntry;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this continuation as a resumed call rather than a
        // fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.markRead(false, this);
    }
}
