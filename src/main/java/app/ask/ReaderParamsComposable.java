/*
 * A recomposition lambda that calls ReaderSectionsKt.showMonthGrid with the captured title,
 * subtitle, map and click callback, adding bit 0 to the stored flags. Both kind branches make the
 * identical call, so kind does not change what is drawn.
 */
package app.ask;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.Composables;
import runtime.Composer;

public final class ReaderParamsComposable implements Function2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final Map options;
    public final Function1 onClick;
    public final int flags;

    /**
     * The last argument becomes kind and the one before it becomes flags, so swapping them changes
     * the flags passed to showMonthGrid.
     */
    public ReaderParamsComposable(String str, String str2, Map map, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.subtitle = str2;
        this.options = map;
        this.onClick = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // flags | 1 forces the lowest bit on; for example, 4 becomes 5 before
                // updateChangedFlags.
                ReaderSectionsKt.showMonthGrid(this.title, this.subtitle, this.options, this.onClick, composer, Composables.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ReaderSectionsKt.showMonthGrid(this.title, this.subtitle, this.options, this.onClick, composer2, Composables.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
