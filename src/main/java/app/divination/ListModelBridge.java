/*
 * Keeps one LiuyaoPan and replays a CharacterCards drawing of it on invoke: kind 0 calls
 * renderStatChart, and any other kind calls renderCharacterDetail. The model is passed as stored,
 * together with the Compose composer given and the stored changed word after bit 0 is set and
 * updateChangedFlags applied.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListModelBridge implements Function2<Object, Object, Object> {
    public final int kind;
    public final LiuyaoPan model;
    public final int changed;
    public ListModelBridge(LiuyaoPan model, int changed, int kind) {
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
                CharacterCards.renderStatChart(this.model, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                CharacterCards.renderCharacterDetail(this.model, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
