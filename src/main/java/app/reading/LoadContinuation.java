/*
 * Carries the suspended state of ConcernReviewState.refresh, keeping the saved id, chat context,
 * review and resumed result in fields between suspensions.
 */
package app.reading;

// refresh continuation
public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ConcernReviewState reviewState;
    public int label; public long savedId; public DailyChatContext context; public ConcernReviewState review; public Object result;
    public LoadContinuation(ConcernReviewState reviewState, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion); this.reviewState = reviewState;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        // Stores the result and marks label with its sign bit. It then re-enters refresh with null
        // arguments and this object as the continuation.
        this.result = $result; this.label |= 0x80000000;
        return reviewState.refresh(null, null, this);
    }
}
