/*
 * Coroutine body that, when enabled is true, sets flag to false whenever state currently holds
 * false. It never suspends and always ends with Unit. create copies the captured values into a
 * fresh instance, and invoke builds that instance and runs its body at once.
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

import java.util.TimeZone;

public final class ToggleSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final MutableState state;
    public final MutableState flag;

    public ToggleSuspendAction(boolean enabled, MutableState state, MutableState flag, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.enabled = enabled;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState stateInputText = this.state;
        MutableState flagState = this.flag;
        return new ToggleSuspendAction(this.enabled, stateInputText, flagState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ToggleSuspendAction toggle = (ToggleSuspendAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The return value is dropped and Unit returned in its place, which holds because this
        // body never returns COROUTINE_SUSPENDED.
        toggle.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the result is rethrown here, before any state is read.
        ResultKt.throwOnFailure(result);
        if (this.enabled) {
            State stateInputText = this.state;
            TimeZone timeZone = ReadingScreens.INSTANCE.getCastTimeZone();
            // state must hold a non-null Boolean, or the cast or unboxing throws. When state is
            // true, flag is left as it is.
            if (!((Boolean) stateInputText.getValue()).booleanValue()) {
                this.flag.setValue(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
