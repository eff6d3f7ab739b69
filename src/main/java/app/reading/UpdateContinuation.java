/*
 * Keeps the suspended state of ConcernReviewState.updateStatus. It holds the progress label,
 * reading id, day, item, chat context, review, a saved state object and the resumed result.
 */
package app.reading;

import app.net.WatchListItem;

// updateStatus continuation
public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ConcernReviewState reviewState;
    public int label;
    public long readingId, day;
    public WatchListItem item;
    public DailyChatContext context;
    public ConcernReviewState review;
    public Object savedState;
    public Object result;

    public UpdateContinuation(ConcernReviewState reviewState, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.reviewState = reviewState;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label, then re-enters updateStatus with null and zero arguments.
        // This continuation is passed along, and its fields keep the values saved before
        // suspension.
        this.label |= 0x80000000;
        return reviewState.updateStatus(null, null, 0L, null, this);
    }
}
