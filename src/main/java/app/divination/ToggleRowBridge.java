/*
 * Replays one stored InviteLink call on invoke with the Compose composer given. Each value of kind
 * leads to the same FormSectionPartsKt.InviteLink call, so kind does not change the call made.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Forwards the flag, the label and two callbacks to InviteLink.
 */
public final class ToggleRowBridge implements Function2<Object, Object, Object> {
    public final int kind;
    public final boolean flag;
    public final String label;
    public final Function0 callbackA;
    public final Function0 callbackB;
    /**
     * Stored raw. invoke sets bit 0 and passes it through Compose's updateChangedFlags.
     */
    public final int changed;
    /**
     * Arguments follow InviteLink's order, then changed, with kind last.
     */
    public ToggleRowBridge(boolean flag, String label, Function0 callbackA, Function0 callbackB, int changed, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.label = label;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The composer cast comes before the switch, so a wrong first argument fails the same way
        // for every kind.
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0:
                ((Integer) changedArg).intValue();
                FormSectionPartsKt.InviteLink(this.flag, this.label, this.callbackA, this.callbackB, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).intValue();
                FormSectionPartsKt.InviteLink(this.flag, this.label, this.callbackA, this.callbackB, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
