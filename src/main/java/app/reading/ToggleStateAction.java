/*
 * Packs many small state updates into one no-argument action and picks the update by mode. Most
 * modes write a fixed value to the captured state: FALSE, TRUE, null, StarToggleComposable.START,
 * StarToggleAction.INSTANCE or a fixed string. Modes 5, 8 and 14 derive the new value from the
 * current state. Mode 6 is the one ContentComposable remembers to show its card.
 */
package app.reading;

import app.ask.AskRoute;

// Fields: mode (which action), state (target state)
public final class ToggleStateAction implements functions.NoArgAction {
    public final int mode;
    public final runtime.MutableState state;
    public ToggleStateAction(runtime.MutableState state, int mode) { this.mode = mode; this.state = state; }
    @Override
    public Object invoke() {
        switch (mode) {
            case 0: state.setValue(Boolean.FALSE); return base.Unit.INSTANCE;
            case 1: state.setValue(Boolean.FALSE); return base.Unit.INSTANCE;
            case 2: state.setValue(Boolean.FALSE); return base.Unit.INSTANCE;
            case 3: state.setValue(Boolean.FALSE); return base.Unit.INSTANCE;
            case 4: state.setValue(Boolean.TRUE); return base.Unit.INSTANCE;
            case 5: {
                // A null route stays null; otherwise the state receives the route returned by
                // AskRoute.withoutDraft.
                AskRoute prev = (AskRoute) state.getValue();
                state.setValue(prev != null ? AskRoute.withoutDraft(prev) : null);
                return base.Unit.INSTANCE;
            }
            case 6: state.setValue(Boolean.TRUE); return base.Unit.INSTANCE;
            case 7: state.setValue(Boolean.TRUE); return base.Unit.INSTANCE;
            // Requires a non-null Boolean in the state, since unboxing null throws; TRUE becomes
            // FALSE and FALSE becomes TRUE.
            case 8: { Boolean cur = (Boolean) state.getValue(); state.setValue(!cur); return base.Unit.INSTANCE; }
            case 9: state.setValue(Boolean.TRUE); return base.Unit.INSTANCE;
            case 10: state.setValue(Boolean.FALSE); return base.Unit.INSTANCE;
            case 11: state.setValue(Boolean.FALSE); return base.Unit.INSTANCE;
            case 12: state.setValue(null); return base.Unit.INSTANCE;
            case 13: state.setValue(null); return base.Unit.INSTANCE;
            // Stores the negation of ConcernScreens.isExpanded for this state, so each call flips
            // the expanded flag.
            case 14: state.setValue(!ConcernScreens.isExpanded(state)); return base.Unit.INSTANCE;
            case 15: state.setValue(null); return base.Unit.INSTANCE;
            case 16: state.setValue(Boolean.FALSE); return base.Unit.INSTANCE;
            case 17: state.setValue(Boolean.TRUE); return base.Unit.INSTANCE;
            // Modes 18 through 21 all reset the state to the START value.
            case 18: state.setValue(StarToggleComposable.START); return base.Unit.INSTANCE;
            case 19: state.setValue(StarToggleComposable.START); return base.Unit.INSTANCE;
            case 20: state.setValue(StarToggleComposable.START); return base.Unit.INSTANCE;
            case 21: state.setValue(StarToggleComposable.START); return base.Unit.INSTANCE;
            case 22: state.setValue(Boolean.FALSE); return base.Unit.INSTANCE;
            case 23: state.setValue(null); return base.Unit.INSTANCE;
            case 24: state.setValue(null); return base.Unit.INSTANCE;
            case 25: state.setValue(null); return base.Unit.INSTANCE;
            // Modes 26 and 28 and the default branch each store a fixed string, and the text
            // differs between them.
            case 26: { state.setValue("已记下，这件事收尾了"); return base.Unit.INSTANCE; }
            // Stores the StarToggleAction singleton itself as the state value rather than a flag.
            case 27: { StarToggleAction action = StarToggleAction.INSTANCE; runtime.LocalValue local = VoiceQuestionKt.DarkThemeLocal; state.setValue(action); return base.Unit.INSTANCE; }
            case 28: { runtime.LocalValue local = VoiceQuestionKt.DarkThemeLocal; state.setValue("好，再关注一个周期"); return base.Unit.INSTANCE; }
            // Any mode without its own case ends here, including negative values and values above
            // 28.
            default: { runtime.LocalValue local = VoiceQuestionKt.DarkThemeLocal; state.setValue("好，先放下了"); return base.Unit.INSTANCE; }
        }
    }
}
