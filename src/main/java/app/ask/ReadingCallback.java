package app.ask;

import com.welnorio.app.books.Reading;

/**
 * Both modes run action once with reading and return the shared unit value. The mode does not
 * change the behaviour.
 */
public final class ReadingCallback implements h3.a_2 {
    public final int mode;
    public final h3.c_2 action;
    public final Reading reading;

    public ReadingCallback(h3.c_2 action, Reading reading, int mode) {
        this.mode = mode;
        this.action = action;
        this.reading = reading;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                final U2.z_2 localUnit = U2.z_2.a;
                this.action.invoke(this.reading);
                return localUnit;
            }
            default: {
                final U2.z_2 localUnit = U2.z_2.a;
                this.action.invoke(this.reading);
                return localUnit;
            }
        }
    }
}
