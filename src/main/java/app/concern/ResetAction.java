/*
 * Binds the birth-edit form state so a button can call ProfileBirthEditScreenKt.submitBirth with
 * no arguments. The constructor decides the variant: the first builds variant 0, which submits
 * with a final false, and the second builds variant 1, which clears state first and submits with
 * true. The two constructors take parameters in different orders but store them in the same
 * fields, so a caller must match each constructor's own order.
 */
package app.concern;

import app.books.ui.CalendarConverterState;
import app.net.ProfileSummary;

public final class ResetAction implements kotlin.jvm.functions.Function0 {
    public final int $switch_field;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState state;
    public final androidx.compose.runtime.MutableState flag;
    public final ProfileSummary option;
    public final androidx.compose.runtime.MutableState flagC;
    public final CalendarConverterState source;
    public final androidx.compose.runtime.MutableState flagB;
    public final kotlin.jvm.functions.Function1 callback;

    public ResetAction(CalendarConverterState calendarConverterState, kotlinx.coroutines.CoroutineScope eventViewModel, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, ProfileSummary memorySummary, androidx.compose.runtime.MutableState mutableState3, kotlin.jvm.functions.Function1 function1, androidx.compose.runtime.MutableState mutableState4) {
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

    public ResetAction(androidx.compose.runtime.MutableState mutableState, CalendarConverterState calendarConverterState, kotlinx.coroutines.CoroutineScope eventViewModel, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, ProfileSummary memorySummary, androidx.compose.runtime.MutableState mutableState4, kotlin.jvm.functions.Function1 function1) {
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
                // Variant 0 passes state, flag, flagB and flagC in the third, fourth, sixth and
                // eighth argument slots.
                ProfileBirthEditScreenKt.submitBirth(this.source, this.scope, this.state, this.flag, this.option, this.flagB, this.callback, this.flagC, false);
                return kotlin.Unit.INSTANCE;
            default:
                // Variant 1 clears state to null and then passes it eighth, where variant 0 passes
                // flagC; flag, flagB and flagC move to the third, fourth and sixth slots, so each
                // slot gets a different field than in variant 0.
                this.state.setValue(null);
                ProfileBirthEditScreenKt.submitBirth(this.source, this.scope, this.flag, this.flagB, this.option, this.flagC, this.callback, this.state, true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
