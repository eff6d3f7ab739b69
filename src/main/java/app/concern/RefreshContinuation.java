/*
 * Continuation for deleteProfileEvent that holds two MutableState holders and a LifeEvent between
 * steps; resuming stores the value, sets the top bit of label (1 becomes 0x80000001) and re-enters
 * deleteProfileEvent with four nulls and this object.
 */
package app.concern;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public MutableState listState;
    public MutableState busyState;
    public LifeEvent errorState;

    public RefreshContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ProfileEventScreensKt.deleteProfileEvent(null, null, null, null, this);
    }
}
