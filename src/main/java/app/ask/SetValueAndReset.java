package app.ask;

public final class SetValueAndReset implements h3.a_2 {
    public final int mode;
    public final PeriodicQuoteSource value;
    public final L.h0_2 state;
    public final L.h0_2 flag;

    public SetValueAndReset(PeriodicQuoteSource value, L.h0_2 state, L.h0_2 flag, int mode) {
        this.mode = mode;
        this.value = value;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Mode 0 requires state to hold an AskState and replaces only its matter. Other
                // modes store value itself in state and set flag to TRUE.
                state.setValue(((AskState) state.getValue()).withMatter(this.value));
                flag.setValue(null);
                return U2.z_2.a;
            }
            default: {
                state.setValue(this.value);
                flag.setValue(Boolean.TRUE);
                return U2.z_2.a;
            }
        }
    }
}
