package app.concern;

import app.books.ui.CalendarConverterState;
import app.net.ProfileSummary;

public final class ResetAction implements h3.a_2 {
    public final int $switch_field;
    public final x3.d_2 scope;
    public final L.h0_2 state;
    public final L.h0_2 flag;
    public final ProfileSummary option;
    public final L.h0_2 flagC;
    public final CalendarConverterState source;
    public final L.h0_2 flagB;
    public final h3.c_2 callback;

    public ResetAction(CalendarConverterState calendarConverterState, x3.d_2 eventViewModel, L.h0_2 mutableState, L.h0_2 mutableState2, ProfileSummary memorySummary, L.h0_2 mutableState3, h3.c_2 function1, L.h0_2 mutableState4) {
        this.$switch_field = 0;
        this.source = calendarConverterState;
        this.scope = eventViewModel;
        this.state = mutableState;
        this.flag = mutableState2;
        this.option = memorySummary;
        this.flagB = mutableState3;
        this.callback = function1;
        this.flagC = mutableState4;
    }

    /**
     * This variant fills the same fields from a different argument order, so callers must match
     * the exact signature.
     */
    public ResetAction(L.h0_2 mutableState, CalendarConverterState calendarConverterState, x3.d_2 eventViewModel, L.h0_2 mutableState2, L.h0_2 mutableState3, ProfileSummary memorySummary, L.h0_2 mutableState4, h3.c_2 function1) {
        this.$switch_field = 1;
        this.state = mutableState;
        this.source = calendarConverterState;
        this.scope = eventViewModel;
        this.flag = mutableState2;
        this.flagB = mutableState3;
        this.option = memorySummary;
        this.flagC = mutableState4;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.$switch_field) {
            case 0:
                // The first variant passes the states in field order and false as the final
                // argument.
                ProfileCreateScreen.submitForm(this.source, this.scope, this.state, this.flag, this.option, this.flagB, this.callback, this.flagC, false);
                return U2.z_2.a;
            default:
                // The state is cleared before resubmitting. The states are then passed shifted,
                // flag, flagB and flagC ahead of state, with true as the final argument.
                this.state.setValue(null);
                ProfileCreateScreen.submitForm(this.source, this.scope, this.flag, this.flagB, this.option, this.flagC, this.callback, this.state, true);
                return U2.z_2.a;
        }
    }
}
