/*
 * Reads the Boolean state once per run, with no waiting or re-checking, so a flag that turns true
 * later causes no haptic in that run. create binds a new copy of the captured Context and state to
 * each continuation, and invoke runs that copy's body at once and returns Unit.
 */
package app.divination;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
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
 * Coroutine body that plays the SETTLE haptic once the settled flag is true.
 */
public final class SettleDispatchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Must hold a non-null Boolean when the body runs.
     */
    public final MutableState settledState;

    public SettleDispatchJob(Context context, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.settledState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SettleDispatchJob(this.context, this.settledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope; create ignores it and the body never uses a
        // scope.
        SettleDispatchJob settleDispatchJob = (SettleDispatchJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        settleDispatchJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before the flag is read.
        ResultKt.throwOnFailure(obj);
        State state = this.settledState;
        // When the flag is false, nothing is played. A null value throws NullPointerException
        // when it is unboxed.
        if (((Boolean) state.getValue()).booleanValue()) {
            HapticsKt.playHaptic(this.context, HapticEvent.SETTLE);
        }
        return Unit.INSTANCE;
    }
}
