/*
 * Zero-argument action that resets or flips one captured MutableState, with the new value picked
 * by $r8$classId. The ids fall into groups: store null, TRUE, FALSE, a fresh NewAction or
 * Hexagram.NONE, flip the value, or write through setBooleanState. Only the flipping ids read the
 * state, so the others work whatever its current value is.
 */
package app.concern;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    /**
     * Only 0 to 28 have their own case; any other value, negatives included, sets FALSE.
     */
    public final int $r8$classId;
    public final MutableState $state;

    public StateResetAction(MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.$state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Ids 0, 6, 11, 14, 15, 22 and 23 store null; ids 1, 12 and 19 store TRUE; ids 5, 10, 16,
        // 17 and the default store FALSE.
        switch (this.$r8$classId) {
            case 0:
                this.$state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.$state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                MutableState mutableState = this.$state;
                // Ids 2, 7 and 13 flip the current value, so TRUE becomes FALSE and FALSE becomes
                // TRUE; a null or non-Boolean value fails on the unboxing or the cast.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 3:
                // Ids 3 and 4 build a new NewAction on every call, so the state receives a
                // different object each time.
                this.$state.setValue(new NewAction(null));
                return Unit.INSTANCE;
            case 4:
                this.$state.setValue(new NewAction(null));
                return Unit.INSTANCE;
            case 5:
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.$state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                MutableState mutableState2 = this.$state;
                mutableState2.setValue(Boolean.valueOf(!((Boolean) mutableState2.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 8:
                // Ids 8, 9, 18, 20 and 21 write through setBooleanState, instead of setting the
                // value directly.
                ConcernComposablesKt.setBooleanState(this.$state, true);
                return Unit.INSTANCE;
            case 9:
                // This is the only id that passes false to setBooleanState.
                ConcernComposablesKt.setBooleanState(this.$state, false);
                return Unit.INSTANCE;
            case 10:
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                this.$state.setValue(null);
                return Unit.INSTANCE;
            case 12:
                this.$state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                MutableState mutableState3 = this.$state;
                mutableState3.setValue(Boolean.valueOf(!((Boolean) mutableState3.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 14:
                this.$state.setValue(null);
                return Unit.INSTANCE;
            case 15:
                this.$state.setValue(null);
                return Unit.INSTANCE;
            case 16:
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                ConcernComposablesKt.setBooleanState(this.$state, true);
                return Unit.INSTANCE;
            case 19:
                this.$state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 20:
                ConcernComposablesKt.setBooleanState(this.$state, true);
                return Unit.INSTANCE;
            case 21:
                ConcernComposablesKt.setBooleanState(this.$state, true);
                return Unit.INSTANCE;
            case 22:
                this.$state.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.$state.setValue(null);
                return Unit.INSTANCE;
            case 24:
                // Ids 24 to 28 all store Hexagram.NONE, so they differ only by id.
                this.$state.setValue(Hexagram.NONE);
                return Unit.INSTANCE;
            case 25:
                this.$state.setValue(Hexagram.NONE);
                return Unit.INSTANCE;
            case 26:
                this.$state.setValue(Hexagram.NONE);
                return Unit.INSTANCE;
            case 27:
                this.$state.setValue(Hexagram.NONE);
                return Unit.INSTANCE;
            case 28:
                this.$state.setValue(Hexagram.NONE);
                return Unit.INSTANCE;
            default:
                // This branch catches id 29 and above as well as negative ids.
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
