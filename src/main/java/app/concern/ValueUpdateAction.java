/*
 * Writes a ConcernItem into the captured MutableState, either as it is or wrapped, with
 * $r8$classId picking the form.
 */
package app.concern;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import kotlin.Unit;
import app.net.ConcernItem;
import app.reading.ConcernOutcome;
import app.reading.VoiceQuestionKt;
import kotlin.jvm.functions.Function0;

public final class ValueUpdateAction implements Function0 {
    public final int $r8$classId;
    public final ConcernItem $value;
    public final MutableState $target;

    public ValueUpdateAction(ConcernItem concernItem, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.$value = concernItem;
        this.$target = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$target;
        ConcernItem concernItem = this.$value;
        // Ids 0, 1 and 3 store the item itself; id 2 wraps it in EditAction; every other id,
        // negatives included, wraps it in ConcernOutcome.
        switch (this.$r8$classId) {
            case 0:
                mutableState.setValue(concernItem);
                return unit;
            case 1:
                mutableState.setValue(concernItem);
                return unit;
            case 2:
                // A new EditAction is built on each call, so two calls store two distinct objects.
                mutableState.setValue(new EditAction(concernItem));
                return unit;
            case 3:
                mutableState.setValue(concernItem);
                return unit;
            default:
                ConcernOutcome concernOutcome = new ConcernOutcome(concernItem);
                ProvidableCompositionLocal providableLocal = VoiceQuestionKt.getDarkThemeLocal();
                // The stored value is the ConcernOutcome built for this call, not the bare item.
                mutableState.setValue(concernOutcome);
                return unit;
        }
    }
}
