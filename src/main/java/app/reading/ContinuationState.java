/*
 * Holds the suspended state of ConcernScreens.runFlagSequence: label tracks progress, while
 * target, flagState and result keep values across a suspension.
 */
package app.reading;

// Continuation state holder
public final class ContinuationState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object target;
    public androidx.compose.runtime.MutableState flagState;
    public Object result;
    public ContinuationState(kotlin.coroutines.Continuation completion) { super(completion); }
    @Override public final Object invokeSuspend(Object result) {
        // Records the resumed result and sets the sign bit of label. It then re-enters
        // runFlagSequence with null arguments and this object as the continuation.
        this.result = result; this.label |= Integer.MIN_VALUE;
        return ConcernScreens.runFlagSequence(null, null, this);
    }
}
