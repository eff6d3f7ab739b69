/*
 * Zero-argument callback that applies the captured one-argument action to the captured Reading and
 * returns Unit.
 */
package app.ask;

import com.welnorio.app.books.Reading;

public final class ReadingCallback implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 action;
    public final Reading reading;

    public ReadingCallback(kotlin.jvm.functions.Function1 action, Reading reading, int mode) {
        this.mode = mode;
        this.action = action;
        this.reading = reading;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so mode has no effect on what is called or returned.
        switch (mode) {
            case 0: {
                final kotlin.Unit localUnit = kotlin.Unit.INSTANCE;
                this.action.invoke(this.reading);
                return localUnit;
            }
            default: {
                final kotlin.Unit localUnit = kotlin.Unit.INSTANCE;
                this.action.invoke(this.reading);
                return localUnit;
            }
        }
    }
}
