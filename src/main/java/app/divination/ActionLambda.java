/*
 * Click action closed over a callback, an int and a MutableState, with kind choosing what it does.
 * Kind 0 sets the state to false and then reports the stored index. Any other kind trims the
 * state's string and passes at most index characters of it to the callback.
 */
package app.divination;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.List;

public final class ActionLambda implements Function0 {

    public final int kind;
    public final Function1 callback;
    public final int index;
    public final MutableState state;

    public ActionLambda(Function1 callback, int index, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0: {
                unit = Unit.INSTANCE;
                List positions = HexagramDice.INSTANCE.getPositionNames();
                MutableState stateOpen = this.state;
                // The state is cleared before the callback runs, so the callback already sees it
                // false.
                stateOpen.setValue(Boolean.FALSE);
                this.callback.invoke(Integer.valueOf(this.index));
                return unit;
            }
            default: {
                unit = Unit.INSTANCE;
                String text = StringsKt.trim((String) this.state.getValue()).toString();
                // Here index acts as a maximum length. Example: index 3 and state "  abcdef " pass
                // "abc", and a shorter trimmed string passes whole. The state must hold a String,
                // or the cast throws.
                this.callback.invoke(StringsKt.take(text, this.index));
                return unit;
            }
        }
    }
}
