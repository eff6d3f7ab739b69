package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Forwards its stored values to ArchivePicker, in the same order as the constructor.
 */
public final class ListItemBridge implements Function2<Object, Object, Object> {
    public final String title;
    public final app.net.ProfileSummary state;
    public final List items;
    public final String subtitle;
    public final boolean enabled;
    public final Function1 action;
    public final Function0 callback;
    public final boolean selected;
    public final int changedA;
    public final int changedB;
    public ListItemBridge(String title, app.net.ProfileSummary state, List items, String subtitle, boolean enabled, Function1 action, Function0 callback, boolean selected, int changedA, int changedB) {
        this.title = title;
        this.state = state;
        this.items = items;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.action = action;
        this.callback = callback;
        this.selected = selected;
        this.changedA = changedA;
        this.changedB = changedB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // changedA gets its lowest bit set; ArchivePicker takes one changed word, so changedB goes
        // nowhere. changedArg is read only as an Integer cast.
        FormSectionPartsKt.ArchivePicker(this.title, this.state, this.items, this.subtitle, this.enabled, this.action, this.callback, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedA | 1));
        return Unit.INSTANCE;
    }
}
