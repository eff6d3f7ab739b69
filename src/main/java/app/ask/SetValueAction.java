/*
 * Stores a fixed AskThread into a state. Both kind branches perform the same write, so kind does
 * not change the outcome.
 */
package app.ask;

import app.net.AskThread;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class SetValueAction implements Function0 {
    public final int kind;
    public final AskThread value;
    public final MutableState state;

    public SetValueAction(AskThread askThread, MutableState mutableState, int i) {
        this.kind = i;
        this.value = askThread;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Every run writes the same captured thread, so repeated runs leave the state
                // unchanged after the first.
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
