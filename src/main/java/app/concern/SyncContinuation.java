/*
 * Continuation for fetchProfileDigest that holds two result slots, a payload, a Json instance and
 * six MutableState holders between steps. Resuming stores the value in result, sets the top bit of
 * label (for example 1 becomes 0x80000001), and re-enters fetchProfileDigest with null arguments
 * and this object.
 */
package app.concern;
import kotlinx.serialization.json.Json;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    public Object result2;
    public Object payload;
    public Json snapshot;
    public int label;
    public MutableState listState;
    public MutableState dataState;
    public MutableState errorState;
    public MutableState loadingState;
    public MutableState saveState;
    public MutableState timeState;

    public SyncContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ProfileEventScreensKt.fetchProfileDigest(null, null, null, null, null, this);
    }
}
