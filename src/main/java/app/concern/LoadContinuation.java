/*
 * Resumption frame for AbstractValueDecoder.countUnreadNotifications: on resume it stores the
 * result and calls that function again with itself.
 */
package app.concern;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;

    public LoadContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // The value is stored first because the called function reads it from this frame.
        this.result = value;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return app.account2.AbstractValueDecoder.countUnreadNotifications(this);
    }
}
