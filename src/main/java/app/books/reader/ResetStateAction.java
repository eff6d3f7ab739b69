/*
 * Zero-argument callback that applies one fixed change to a captured state holder, picked by an
 * int kind given at construction. Each kind ends by returning the unit value, and the switch
 * covers every int, so no kind leaves the holder untouched.
 */
package app.books.reader;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.concern.ConcernComposablesKt;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {
    /**
     * kind never changes after construction, so a given instance does the same write every time it
     * is invoked.
     */
    public final int kind;
    public final MutableState layoutManager;

    /**
     * The constructor takes the state first and the kind second, and it accepts any int for kind
     * without checking it.
     */
    public ResetStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.layoutManager = state;
    }

    // The kind picks the change applied to the wrapped state
    @Override
    public final Object invoke() {
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        ProvidableCompositionLocal job = null;
        MutableState reading = layoutManager;
        // Kinds 0 and 5 call updateFlag with true, and kind 2 calls it with false. Kinds 16 and 17
        // go through ConcernComposablesKt.setBooleanState instead. All other kinds write true, false or
        // null directly.
        switch (this.kind) {
            // Grouped by effect: kinds 6, 12, 18, 20, 23 and 24 write true. Kinds 7, 8, 9, 10, 13,
            // 19, 21, 22, 25, 26 and 28 write false, because the literal false autoboxes to the
            // same Boolean.FALSE that kind 8 writes. Kinds 1, 3, 4, 11, 14, 15 and 27 write null.
            case 0:
                ReadingScreenKt.updateFlag(reading, true);
                return result;
            case 1:
                // Kinds 1, 3 and 4 also read ReadingScreenKt.DefaultLocal into job before the
                // write. The write itself matches that of kinds 11, 14, 15 and 27.
                job = ReadingScreenKt.DefaultLocal;
                reading.setValue(null);
                return result;
            case 2:
                ReadingScreenKt.updateFlag(reading, false);
                return result;
            case 3:
                job = ReadingScreenKt.DefaultLocal;
                reading.setValue(null);
                return result;
            case 4:
                job = ReadingScreenKt.DefaultLocal;
                reading.setValue(null);
                return result;
            case 5:
                ReadingScreenKt.updateFlag(reading, true);
                return result;
            case 6:
                reading.setValue(true);
                return result;
            case 7:
                reading.setValue(false);
                return result;
            case 8:
                reading.setValue(Boolean.FALSE);
                return result;
            case 9:
                reading.setValue(Boolean.FALSE);
                return result;
            case 10:
                reading.setValue(Boolean.FALSE);
                return result;
            case 11:
                reading.setValue(null);
                return result;
            case 12:
                reading.setValue(true);
                return result;
            case 13:
                reading.setValue(Boolean.FALSE);
                return result;
            case 14:
                reading.setValue(null);
                return result;
            case 15:
                reading.setValue(null);
                return result;
            case 16:
                ConcernComposablesKt.setBooleanState(reading, true);
                return result;
            case 17:
                ConcernComposablesKt.setBooleanState(reading, false);
                return result;
            case 18:
                reading.setValue(true);
                return result;
            case 19:
                reading.setValue(false);
                return result;
            case 20:
                reading.setValue(true);
                return result;
            case 21:
                reading.setValue(false);
                return result;
            case 22:
                reading.setValue(Boolean.FALSE);
                return result;
            case 23:
                reading.setValue(true);
                return result;
            case 24:
                reading.setValue(true);
                return result;
            case 25:
                reading.setValue(false);
                return result;
            case 26:
                reading.setValue(Boolean.FALSE);
                return result;
            case 27:
                reading.setValue(null);
                return result;
            case 28:
                reading.setValue(false);
                return result;
            // Any kind outside 0 to 28, including a negative one, falls here and writes null, so
            // an unexpected kind does not throw.
            default:
                reading.setValue(null);
                return result;
        }
    }
}
