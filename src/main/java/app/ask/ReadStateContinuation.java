/*
 * Carries readState's saved entry, last result and step label across suspensions, and on resume
 * calls readState with itself.
 */
package app.ask;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadStateContinuation extends ContinuationImpl {
    public ConsultationModel entry;
    public Object result;
    public int label;
    public final ConsultationModel this$0;

    public ReadStateContinuation(ConsultationModel bookmarkEntry, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = bookmarkEntry;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readState(this);
    }
}
