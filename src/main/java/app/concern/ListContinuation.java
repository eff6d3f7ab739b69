/*
 * Continuation for saveProfileEvent that keeps a list, a text value and seven MutableState holders
 * between steps of that function.
 */
package app.concern;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class ListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public List items;
    public String text;
    public MutableState dateState;
    public MutableState errorState;
    public MutableState listState;
    public MutableState loadingState;
    public MutableState monthState;
    public MutableState saveState;
    public MutableState yearState;

    public ListContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set on label, for example 1 becomes 0x80000001, before saveProfileEvent
        // is re-entered with null arguments, zero for its int, and this object.
        this.label |= Integer.MIN_VALUE;
        return ProfileEventScreensKt.saveProfileEvent(null, null, 0, null, null, null, null, null, null, this);
    }
}
