/*
 * Writes a fixed value into one MutableState, with index picking the value. It writes false for
 * indices 0, 3, 5, 7, 9, 10, 12, 15, 16 and 21, and true for 1, 2, 4, 6, 8, 11 and 17 to 20. It
 * writes null for 13, for 22 and above, and for any negative index via the default. For 14 it
 * writes the negation of the current value.
 */
package app.divination;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.books.reader.ReadingScreenKt;
import java.util.TimeZone;

public final class StateSetterAction implements Function0 {
    /**
     * Fixed per instance. Negative values and values above 28 reach the default branch.
     */
    public final int index;
    public final MutableState state;

    /**
     * Takes the state first and the index second, the reverse of the field order.
     */
    public StateSetterAction(MutableState state, int index) {
        this.index = index;
        this.state = state;
    }

    // The index selects which value is written into the state.
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        // Each branch makes exactly one write to the state and then returns Unit.
        switch (index) {
            case 0:
                state.setValue(Boolean.FALSE);
                return unit;
            case 1:
                state.setValue(Boolean.TRUE);
                return unit;
            case 2:
                state.setValue(Boolean.TRUE);
                return unit;
            case 3:
                state.setValue(Boolean.FALSE);
                return unit;
            case 4:
                state.setValue(Boolean.TRUE);
                return unit;
            case 5:
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                state.setValue(Boolean.TRUE);
                return unit;
            case 7:
                state.setValue(Boolean.FALSE);
                return unit;
            case 8:
                // Reading the field only forces its class to initialize.
                TimeZone zone = ReadingScreens.INSTANCE.getCastTimeZone();
                // Cases 8 to 10 read castTimeZone first. Cases 23 onward read DefaultLocal. The
                // value written does not depend on either read.
                state.setValue(Boolean.TRUE);
                return unit;
            case 9:
                zone = ReadingScreens.INSTANCE.getCastTimeZone();
                state.setValue(Boolean.FALSE);
                return unit;
            case 10:
                zone = ReadingScreens.INSTANCE.getCastTimeZone();
                state.setValue(Boolean.FALSE);
                return unit;
            case 11:
                state.setValue(Boolean.TRUE);
                return unit;
            case 12:
                state.setValue(Boolean.FALSE);
                return unit;
            case 13:
                // The state must accept null for 13, for 22 and above, and for negative indices.
                state.setValue(null);
                return unit;
            case 14:
                // Toggle: a state holding true becomes false, and false becomes true. A null value
                // throws NullPointerException, and a non-Boolean value throws ClassCastException.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return unit;
            case 15:
                state.setValue(Boolean.FALSE);
                return unit;
            case 16:
                state.setValue(Boolean.FALSE);
                return unit;
            case 17:
                state.setValue(Boolean.TRUE);
                return unit;
            case 18:
                state.setValue(Boolean.TRUE);
                return unit;
            case 19:
                state.setValue(Boolean.TRUE);
                return unit;
            case 20:
                state.setValue(Boolean.TRUE);
                return unit;
            case 21:
                state.setValue(Boolean.FALSE);
                return unit;
            case 22:
                // From here on, every branch writes null, and 23 onward differ only in the read
                // above the write.
                state.setValue(null);
                return unit;
            case 23:
                // Reading the field only forces its class to initialize.
                ProvidableCompositionLocal local = ReadingScreenKt.DefaultLocal;
                state.setValue(null);
                return unit;
            case 24:
                local = ReadingScreenKt.DefaultLocal;
                state.setValue(null);
                return unit;
            case 25:
                local = ReadingScreenKt.DefaultLocal;
                state.setValue(null);
                return unit;
            case 26:
                local = ReadingScreenKt.DefaultLocal;
                state.setValue(null);
                return unit;
            case 27:
                local = ReadingScreenKt.DefaultLocal;
                state.setValue(null);
                return unit;
            case 28:
                local = ReadingScreenKt.DefaultLocal;
                state.setValue(null);
                return unit;
            default:
                local = ReadingScreenKt.DefaultLocal;
                state.setValue(null);
                return unit;
        }
    }
}
