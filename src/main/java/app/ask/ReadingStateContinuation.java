/*
 * A coroutine frame for the suspending FollowupRepository.loadDailyAttentionDraft. It keeps two
 * states, a serializer and a call in its L$ fields across suspension, and label records where to
 * resume.
 */
package app.ask;

import okhttp3.Call;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.serialization.KSerializer;
import androidx.compose.runtime.MutableState;

public final class ReadingStateContinuation extends ContinuationImpl {
    public MutableState L$0;
    public MutableState L$1;
    public KSerializer L$2;
    public Call L$3;
    public int label;
    public Object result;

    public ReadingStateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks the frame as resuming. Passing this frame back lets
        // the function continue from its saved label and fields.
        this.label |= Integer.MIN_VALUE;
        return FollowupRepository.loadDailyAttentionDraft(false, null, null, null, null, this);
    }
}
