/*
 * Carries data for FollowupRepository.saveDailyAttention: eight MutableState fields, one
 * AskThread, the value it was resumed with and an int label.
 */
package app.ask;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveDailyAttentionContinuation extends ContinuationImpl {
    public MutableState L$0;
    public app.net.AskThread L$1;
    public MutableState L$2;
    public MutableState L$3;
    public MutableState L$4;
    public MutableState L$5;
    public MutableState L$6;
    public MutableState L$7;
    public MutableState L$8;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Re-enters saveDailyAttention with null for all eleven arguments and this object last, so
        // on re-entry its data can come only from these fields.
        this.label |= Integer.MIN_VALUE;
        return FollowupRepository.saveDailyAttention(null, null, null, null, null, null, null, null, null, null, null, this);
    }

    public SaveDailyAttentionContinuation(Continuation delegate) {
        super(delegate);
    }
}
