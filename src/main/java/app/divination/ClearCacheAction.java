package app.divination;

import L.MutableState;
import U2.Unit;
import h3.Function0;
import h3.Function1;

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

    /**
     * Every kind does the same work: clear state, then call onDone with path.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // Reading the field makes sure CastMomentKt is initialized.
                TimeZone timeZone = CastMomentKt.timeZone;
                // state is set to false before onDone runs, so onDone already sees false.
                this.state.setValue(Boolean.FALSE);
                this.onDone.invoke(this.path);
                return Unit.INSTANCE;
            }
            case 1: {
                TimeZone timeZone = CastMomentKt.timeZone;
                this.state.setValue(Boolean.FALSE);
                this.onDone.invoke(this.path);
                return Unit.INSTANCE;
            }
        }
    }
}
