/*
 * Samples the int state once per run; a value above zero plays a single TICK haptic via HapticsKt,
 * and the count is neither waited on nor changed here. create gives every continuation its own
 * instance, which invoke then runs immediately.
 */
package app.divination;

import androidx.compose.runtime.MutableIntState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import app.feedback.HapticEvent;
import app.feedback.HapticsKt;

/**
 * Coroutine body that plays the TICK haptic while the pending count is
 * positive.
 */
public final class TickDispatchJobO extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Only getIntValue is called on it; this class never sets it.
     */
    public final MutableIntState pendingState;

    public TickDispatchJobO(Context context, MutableIntState intStateOwner, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.pendingState = intStateOwner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TickDispatchJobO(this.context, this.pendingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the type of the first argument matters, as create discards it; the new copy runs
        // inline and Unit comes back.
        TickDispatchJobO tickDispatchJobO = (TickDispatchJobO) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        tickDispatchJobO.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the count is inspected.
        ResultKt.throwOnFailure(obj);
        // A count of zero or below plays nothing.
        if (this.pendingState.getIntValue() > 0) {
            HapticsKt.playHaptic(this.context, HapticEvent.TICK);
        }
        return Unit.INSTANCE;
    }
}
