/*
 * Keeps one QimenPan and replays a HexagramScreensKt call with it on invoke: kind 0 calls
 * showMetalSection, and any other kind calls showPalaceGrid. Both get the Compose composer passed
 * in and the stored changed word with bit 0 set, run through updateChangedFlags.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModelBridge implements Function2<Object, Object, Object> {
    public final int kind;
    public final QimenPan model;
    public final int changed;
    /**
     * Argument order differs from field order: model comes first, then changed, then kind.
     */
    public ModelBridge(QimenPan model, int changed, int kind) {
        this.kind = kind;
        this.model = model;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                HexagramScreensKt.showMetalSection(this.model, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                HexagramScreensKt.showPalaceGrid(this.model, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
