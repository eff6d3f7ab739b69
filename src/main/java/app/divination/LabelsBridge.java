/*
 * Carries three strings and a changed word, and on invoke passes them with the Compose composer to
 * one of two three-string composables. Kind 0 goes to HexagramScreensKt.showTitledText, and any
 * other kind goes to ReadingUtils.ThreeColumnRow. Both calls get the stored changed word with bit
 * 0 set and run through updateChangedFlags.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.encoding.ReadingUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelsBridge implements Function2 {
    public final int kind;
    public final String label1;
    public final String label2;
    public final String label3;
    public final int changed;
    /**
     * The constructor takes changed and kind first, then the three labels in the order the targets
     * receive them.
     */
    public LabelsBridge(int changed, int kind, String label1, String label2, String label3) {
        this.kind = kind;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                HexagramScreensKt.showTitledText(this.label1, this.label2, this.label3, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ReadingUtils.ThreeColumnRow(this.label1, this.label2, this.label3, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
