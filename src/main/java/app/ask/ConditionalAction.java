/*
 * One no-argument callback class covering several guarded actions, with the behaviour picked by
 * the integer kind given at construction. Most kinds first clear a boolean state to false and then
 * run the wrapped action, so the flag is already off when the action starts. Kind 2 runs the
 * action only when the state is not a Submitting value. Kind 12, and any kind outside 0 to 11,
 * runs the action only while the state holds false.
 */
package app.ask;

import java.util.TimeZone;

import app.concern.ConcernComposablesKt;
import app.divination.ReadingScreens;
import app.login.Submitting;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ConditionalAction implements Function0 {
    /**
     * Values 0 to 12 have their own branches. Any other value falls to the default branch, which
     * behaves exactly like kind 12.
     */
    public final int kind;
    public final Function0 action;
    public final MutableState state;

    public ConditionalAction(Function0 noArgAction, MutableState mutableState, int i) {
        this.kind = i;
        this.action = noArgAction;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 noArgAction = this.action;
        MutableState mutableState = this.state;
        switch (this.kind) {
            case 0:
                // Writing false before calling the action means anything the action reads from
                // this state already sees the flag cleared.
                mutableState.setValue(Boolean.FALSE);
                noArgAction.invoke();
                return unit;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                noArgAction.invoke();
                return unit;
            case 2:
                // Runs only when the state is not Submitting, so repeated taps during
                // submission do nothing.
                if (!(mutableState.getValue() instanceof Submitting)) {
                    noArgAction.invoke();
                }
                return unit;
            case 3:
                TimeZone zone = ReadingScreens.INSTANCE.getCastTimeZone();
                mutableState.setValue(Boolean.FALSE);
                noArgAction.invoke();
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                noArgAction.invoke();
                return unit;
            case 5:
                // Kinds 5 to 8 clear the flag through setBooleanState instead of writing the value
                // directly.
                ConcernComposablesKt.setBooleanState(mutableState, false);
                noArgAction.invoke();
                return unit;
            case 6:
                ConcernComposablesKt.setBooleanState(mutableState, false);
                noArgAction.invoke();
                return unit;
            case 7:
                ConcernComposablesKt.setBooleanState(mutableState, false);
                noArgAction.invoke();
                return unit;
            case 8:
                ConcernComposablesKt.setBooleanState(mutableState, false);
                noArgAction.invoke();
                return unit;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                noArgAction.invoke();
                return unit;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                noArgAction.invoke();
                return unit;
            case 11:
                mutableState.setValue(Boolean.FALSE);
                noArgAction.invoke();
                return unit;
            case 12:
                // Kind 12 guard: if the state holds true, nothing happens. The state must hold a
                // Boolean, or the cast fails.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    noArgAction.invoke();
                }
                return unit;
            default:
                // Same guard as kind 12. For example, with kind 20 and the state false, the action
                // runs once and the state is left as it was.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    noArgAction.invoke();
                }
                return unit;
        }
    }
}
