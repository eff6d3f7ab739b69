package app.ask;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetValueAndReset implements Function0 {
    public final int mode;
    public final PeriodicQuoteSource value;
    public final MutableState state;
    public final MutableState flag;

    public SetValueAndReset(PeriodicQuoteSource value, MutableState state, MutableState flag, int mode) {
        this.mode = mode;
        this.value = value;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Mode 0 requires state to hold an AskDraft and replaces only its matter. Other
                // modes store value itself in state and set flag to TRUE.
                state.setValue(AskDraftEditsKt.withMatter((AskDraft) state.getValue(), this.value));
                flag.setValue(null);
                return Unit.INSTANCE;
            }
            default: {
                state.setValue(this.value);
                flag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
