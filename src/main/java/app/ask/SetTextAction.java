/*
 * Writes text into a state. Kind 0 replaces the AskDraft in the state with the result of
 * withSourceRoundId applied to the current draft and the text. Any other kind stores the text
 * itself as the state value.
 */
package app.ask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class SetTextAction implements Function0 {
    public final int kind;
    public final String text;
    public final MutableState state;

    public SetTextAction(String str, MutableState mutableState, int i) {
        this.kind = i;
        this.text = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.state;
                // For kind 0 the state must hold an AskDraft. The third argument is passed as
                // null.
                mutableState.setValue(AskDraftEditsKt.withSourceRoundId((AskDraft) mutableState.getValue(), this.text, null));
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.text);
                return Unit.INSTANCE;
        }
    }
}
