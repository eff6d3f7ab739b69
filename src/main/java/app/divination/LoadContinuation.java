/*
 * Continuation frame for the suspending HexagramDice.rollAllCoins. Its fields hold the values
 * saved across suspension points, and label records where the function resumes.
 */
package app.divination;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

import android.content.Context;

import java.util.List;

public final class LoadContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public MutableState state;
    public Function1 callback;
    public List items;
    public Context context;
    public int index;
    public int count;
    public int flags;

    public LoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object objResult) {
        this.result = objResult;
        // Setting the sign bit of label follows the Kotlin coroutine convention that tells
        // rollAllCoins it is being resumed with this existing frame rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return HexagramDice.INSTANCE.rollAllCoins(null, null, null, null, null, null, null, null, 0, this);
    }
}
