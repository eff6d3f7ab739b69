package app.login;

import runtime.Composables;
import runtime.IntState;

public final class StateHolder {
    public final IntState state;
    public StateHolder() {
        // Starts at zero, with one state object per holder instance.
        this.state = Composables.mutableIntStateOf(0);
    }
}
