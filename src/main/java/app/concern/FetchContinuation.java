package app.concern;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.runtime.MutableState state;
    public int label;
    public Object result;

    public FetchContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // The result is stored before the call because loadNotifications receives this continuation, not the
        // value.
        this.result = value;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return app.account2.AbstractValueDecoder.loadNotifications(null, this);
    }
}
