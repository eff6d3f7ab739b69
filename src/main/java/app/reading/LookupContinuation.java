/*
 * Keeps the progress label and resumed result for ReadingApi.fetchWatchListState while that call
 * is suspended.
 */
package app.reading;

// fetchWatchListState continuation
public final class LookupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ReadingApi api;
    public int label;
    public Object result;
    public LookupContinuation(ReadingApi api, kotlin.coroutines.jvm.internal.ContinuationImpl completion) { super(completion); this.api = api; }
    @Override
    public final Object invokeSuspend(Object $result) {
        // Marks label with its sign bit and re-enters fetchWatchListState on the captured api,
        // passing null arguments and this continuation.
        this.result = $result; this.label |= 0x80000000;
        return api.fetchWatchListState(null, null, this);
    }
}
