/*
 * Zero-argument callback that writes one value into a single MutableState, with the value chosen
 * by mode. Most modes store TRUE, FALSE or null. Modes 5 and 6 invert the current Boolean, and
 * mode 22 replaces the stored AskDraft with one whose matter is cleared. Every mode above 28, and
 * any negative mode, stores FALSE.
 */
package app.ask;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class FlagSetter implements Function0 {
    /**
     * Many modes have the same effect. 0, 8, 16, 20 and 21 store TRUE. 2, 4, 7, 10, 11, 18 and 24
     * to 26 store null. 1, 3, 9, 12, 19, 23, 27 and 28 store FALSE, and 13, 15 and 17 also store
     * true while 14 stores false.
     */
    public final int mode;
    public final MutableState flag;

    public FlagSetter(MutableState flag, int mode) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        final Unit localUnit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                flag.setValue(Boolean.TRUE);
                return localUnit;
            }
            case 1: {
                flag.setValue(Boolean.FALSE);
                return localUnit;
            }
            case 2: {
                flag.setValue(null);
                return localUnit;
            }
            case 3: {
                List options = FeedbackPanelKt.options;
                flag.setValue(Boolean.FALSE);
                return localUnit;
            }
            case 4: {
                List options = FeedbackPanelKt.options;
                flag.setValue(null);
                return localUnit;
            }
            case 5: {
                // The current value must be a non-null Boolean, because null makes the unboxing
                // throw. For example, TRUE becomes FALSE and a second call restores TRUE.
                flag.setValue(!(Boolean) flag.getValue());
                return localUnit;
            }
            case 6: {
                // Same inversion as mode 5, with the same rule that the state must not hold null.
                flag.setValue(!(Boolean) flag.getValue());
                return localUnit;
            }
            case 7: {
                flag.setValue(null);
                return localUnit;
            }
            case 8: {
                flag.setValue(Boolean.TRUE);
                return localUnit;
            }
            case 9: {
                flag.setValue(Boolean.FALSE);
                return localUnit;
            }
            case 10: {
                flag.setValue(null);
                return localUnit;
            }
            case 11: {
                flag.setValue(null);
                return localUnit;
            }
            case 12: {
                flag.setValue(Boolean.FALSE);
                return localUnit;
            }
            case 13: {
                // Modes 13, 15 and 17 pass true and mode 14 passes false. These go through
                // Boolean.valueOf rather than a constant.
                flag.setValue(Boolean.valueOf(true));
                return localUnit;
            }
            case 14: {
                flag.setValue(Boolean.valueOf(false));
                return localUnit;
            }
            case 15: {
                flag.setValue(Boolean.valueOf(true));
                return localUnit;
            }
            case 16: {
                flag.setValue(Boolean.TRUE);
                return localUnit;
            }
            case 17: {
                flag.setValue(Boolean.valueOf(true));
                return localUnit;
            }
            case 18: {
                flag.setValue(null);
                return localUnit;
            }
            case 19: {
                flag.setValue(Boolean.FALSE);
                return localUnit;
            }
            case 20: {
                flag.setValue(Boolean.TRUE);
                return localUnit;
            }
            case 21: {
                flag.setValue(Boolean.TRUE);
                return localUnit;
            }
            case 22: {
                // flag must hold an AskDraft here, otherwise the cast throws. Only the matter is
                // cleared, and the rest of the state is kept.
                flag.setValue(AskDraftEditsKt.withMatter((AskDraft) flag.getValue(), null));
                return localUnit;
            }
            case 23: {
                // The primitive false is autoboxed through Boolean.valueOf, so this stores the
                // same Boolean.FALSE instance as the constant cases.
                flag.setValue(false);
                return localUnit;
            }
            case 24: {
                flag.setValue(null);
                return localUnit;
            }
            case 25: {
                flag.setValue(null);
                return localUnit;
            }
            case 26: {
                flag.setValue(null);
                return localUnit;
            }
            case 27: {
                flag.setValue(Boolean.FALSE);
                return localUnit;
            }
            case 28: {
                flag.setValue(Boolean.FALSE);
                return localUnit;
            }
            // Reached for any mode above 28 or below 0, so an unexpected mode quietly stores FALSE
            // instead of failing.
            default: {
                flag.setValue(Boolean.FALSE);
                return localUnit;
            }
        }
    }
}
