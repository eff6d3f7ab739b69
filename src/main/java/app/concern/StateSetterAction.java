/*
 * Writes the captured LifeEvent into the captured MutableState when invoked.
 */
package app.concern;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {
    public final int $r8$classId;
    public final LifeEvent $value;
    public final MutableState $state;

    public StateSetterAction(LifeEvent lifeEvent, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.$value = lifeEvent;
        this.$state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both branches store the same value, so the class id has no effect on the result; the
        // same LifeEvent is written again on each call.
        switch (this.$r8$classId) {
            case 0:
                this.$state.setValue(this.$value);
                return Unit.INSTANCE;
            default:
                this.$state.setValue(this.$value);
                return Unit.INSTANCE;
        }
    }
}
