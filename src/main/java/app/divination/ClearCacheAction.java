/*
 * A no-argument action that takes the same steps for every kind value: it touches ReadingScreens,
 * sets the captured MutableState to false, then passes the captured path to onDone and returns
 * Unit.
 */
package app.divination;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.TimeZone;

public final class ClearCacheAction implements Function0 {
    public final MutableState state;
    public final Function1 onDone;
    public final String path;
    public final int kind;

    public ClearCacheAction(final Function1 onDone, final String path, final MutableState state, final int kind) {
        this.kind = kind;
        this.onDone = onDone;
        this.path = path;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // Reading the field makes sure ReadingScreens is initialized.
                TimeZone timeZone = ReadingScreens.INSTANCE.getCastTimeZone();
                // The state is set before onDone runs, so onDone, and anything it triggers,
                // already sees false; swapping the two lines would change that.
                this.state.setValue(Boolean.FALSE);
                this.onDone.invoke(this.path);
                return Unit.INSTANCE;
            }
            case 1: {
                TimeZone timeZone = ReadingScreens.INSTANCE.getCastTimeZone();
                this.state.setValue(Boolean.FALSE);
                this.onDone.invoke(this.path);
                return Unit.INSTANCE;
            }
        }
    }
}
