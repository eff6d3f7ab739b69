/*
 * Keeps the suspended state of ReadingApi.fetchDaily, including the Json instance and serializer
 * held across a suspension, plus the label and resumed result.
 */
package app.reading;

// fetchDaily continuation
public final class ValidationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ReadingApi api;
    public int label;
    public kotlinx.serialization.json.Json pending;
    public kotlinx.serialization.KSerializer serializer;
    public Object result;
    public ValidationContinuation(ReadingApi api, kotlin.coroutines.jvm.internal.ContinuationImpl completion) { super(completion); this.api = api; }
    @Override
    public final Object invokeSuspend(Object $result) {
        // Records the result and sets the sign bit of label before calling fetchDaily again on the
        // captured api with this continuation.
        this.result = $result; this.label |= 0x80000000;
        return api.fetchDaily(null, null, this);
    }
}
