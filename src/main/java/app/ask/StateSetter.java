/*
 * Zero-argument callback that writes into one L.h0_2 state holder according to mode. Most modes
 * store null, FALSE or TRUE, and some invert a stored Boolean. Modes 18 and 24 select
 * AuthMode.EMAIL and mode 21 selects AuthMode.WELCOME. Modes 11 and 12 move a month string one
 * month back or forward through the ApiClient date helpers. Any mode above 28 or below 0 stores
 * null.
 */
package app.ask;

import app.login.AuthMode;
import app.login.AuthScreensKt;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

public final class StateSetter implements h3.a_2 {
    /**
     * Many modes have the same effect. 0, 1, 4, 6 to 8, 19, 20, 25, 26 and the default store null.
     * 2, 3, 5, 9, 14, 15, 23, 27 and 28 store FALSE. 13 and 22 store TRUE, and 10, 16 and 17
     * invert the current value.
     */
    public final int mode;
    public final L.h0_2 state;

    public StateSetter(L.h0_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                state.setValue(null);
                return U2.z_2.a;
            }
            case 1: {
                state.setValue(null);
                return U2.z_2.a;
            }
            case 2: {
                state.setValue(Boolean.FALSE);
                return U2.z_2.a;
            }
            case 3: {
                state.setValue(Boolean.FALSE);
                return U2.z_2.a;
            }
            case 4: {
                state.setValue(null);
                return U2.z_2.a;
            }
            case 5: {
                state.setValue(Boolean.FALSE);
                return U2.z_2.a;
            }
            case 6: {
                state.setValue(null);
                return U2.z_2.a;
            }
            case 7: {
                state.setValue(null);
                return U2.z_2.a;
            }
            case 8: {
                state.setValue(null);
                return U2.z_2.a;
            }
            case 9: {
                state.setValue(Boolean.FALSE);
                return U2.z_2.a;
            }
            case 10: {
                // The state must hold a non-null Boolean, because unboxing null throws.
                state.setValue(!(Boolean) state.getValue());
                return U2.z_2.a;
            }
            case 11: {
                // step the month value one month back
                ZoneId zone = ApiClient.zone;
                // Appending "-01" turns the stored month value into a first-of-month date for
                // parsing. A null state value becomes the string "null-01" rather than throwing,
                // and the state is left unchanged whenever parseDate returns null.
                LocalDate date = ApiClient.parseDate((String) state.getValue() + "-01");
                if (date != null) {
                    LocalDate applied = date.minusMonths(1L);
                    if (applied != null) {
                        // The shifted date is formatted by ApiClient.formatDate and passed with 7
                        // to p3.p_2.d0, and that result replaces the state.
                        state.setValue(p3.p_2.d0(7, ApiClient.formatDate(applied)));
                    }
                }
                return U2.z_2.a;
            }
            case 12: {
                // step the month value one month forward
                ZoneId zone = ApiClient.zone;
                // Same steps as mode 11 but with plusMonths. Because the day is always 1, moving
                // forward and then back returns the same month.
                LocalDate date = ApiClient.parseDate((String) state.getValue() + "-01");
                if (date != null) {
                    LocalDate applied2 = date.plusMonths(1L);
                    if (applied2 != null) {
                        state.setValue(p3.p_2.d0(7, ApiClient.formatDate(applied2)));
                    }
                }
                return U2.z_2.a;
            }
            case 13: {
                state.setValue(Boolean.TRUE);
                return U2.z_2.a;
            }
            case 14: {
                state.setValue(Boolean.FALSE);
                return U2.z_2.a;
            }
            case 15: {
                state.setValue(Boolean.FALSE);
                return U2.z_2.a;
            }
            case 16: {
                // Same inversion as mode 10, and also same requirement that the stored value is a
                // non-null Boolean.
                state.setValue(!(Boolean) state.getValue());
                return U2.z_2.a;
            }
            case 17: {
                state.setValue(!(Boolean) state.getValue());
                return U2.z_2.a;
            }
            case 18: {
                state.setValue(AuthMode.EMAIL);
                return U2.z_2.a;
            }
            case 19: {
                state.setValue(null);
                return U2.z_2.a;
            }
            case 20: {
                state.setValue(null);
                return U2.z_2.a;
            }
            case 21: {
                state.setValue(AuthMode.WELCOME);
                return U2.z_2.a;
            }
            case 22: {
                state.setValue(Boolean.TRUE);
                return U2.z_2.a;
            }
            case 23: {
                state.setValue(Boolean.FALSE);
                return U2.z_2.a;
            }
            case 24: {
                state.setValue(AuthMode.EMAIL);
                return U2.z_2.a;
            }
            case 25: {
                state.setValue(null);
                return U2.z_2.a;
            }
            case 26: {
                List options = AuthScreensKt.options;
                state.setValue(null);
                return U2.z_2.a;
            }
            case 27: {
                state.setValue(Boolean.FALSE);
                return U2.z_2.a;
            }
            case 28: {
                state.setValue(Boolean.FALSE);
                return U2.z_2.a;
            }
            // Any mode above 28 or below 0 stores null here, while FlagSetter's default stores
            // FALSE.
            default: {
                state.setValue(null);
                return U2.z_2.a;
            }
        }
    }
}
