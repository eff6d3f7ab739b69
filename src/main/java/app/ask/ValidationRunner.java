/*
 * Compose lambda that re-renders one of seven screens with values captured at construction, chosen
 * by mode. Each constructor fixes its own mode and stores its arguments into the shared first,
 * second, third, callback and check fields in a different order. invoke then casts them back in
 * the order the target screen expects. obj is the composer, obj2 is ignored, and the changed value
 * is flags with its low bit set, passed through L.d_2.c0.
 */
package app.ask;

import app.account.AccountViewModel;
import app.concern.ProfileScreens;
import app.divination.ReadingScreens;
import app.net.AskThread;
import app.net.ProfileSummary;
import app.reading.VoiceQuestionKt;
import com.welnorio.app.books.Reading;

public final class ValidationRunner implements h3.e_2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final U2.e_2 callback;
    public final U2.e_2 check;
    public final int flags;

    /**
     * Mode 2, for ReadingScreenContent. check holds the h3.c_2 and callback holds the h3.a_2.
     */
    public ValidationRunner(AccountViewModel first, Reading second, PeriodicQuoteSource third, h3.a_2 callback, h3.c_2 check, int flags) {
        this.mode = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.check = check;
        this.flags = flags;
    }

    /**
     * Mode 1, for ConversationScreen. third and check are both h3.c_2 and callback is the h3.a_2,
     * which matches the cast order in case 1.
     */
    public ValidationRunner(AccountViewModel first, String second, h3.c_2 third, h3.c_2 check, h3.a_2 callback, int flags) {
        this.mode = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.check = check;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Mode 0, for ThreadItem. Three h3.a_2 values fill callback, third and check, and that order
     * decides which parameter each one reaches.
     */
    public ValidationRunner(AskThread first, String second, h3.a_2 callback, h3.a_2 third, h3.a_2 check, int flags) {
        this.mode = 0;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.third = third;
        this.check = check;
        this.flags = flags;
    }

    /**
     * Mode 5, for ProfileCard. Here second holds an h3.a_2, not a String, and it is passed as the
     * screen's last function argument.
     */
    public ValidationRunner(ProfileSummary first, h3.a_2 callback, h3.a_2 third, h3.a_2 check, h3.a_2 second, int flags) {
        this.mode = 5;
        this.first = first;
        this.callback = callback;
        this.third = third;
        this.check = check;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Mode 3, for QuestionBlock. The first String parameter is stored in second, so second and
     * first are swapped relative to parameter order.
     */
    public ValidationRunner(String second, String first, h3.c_2 third, h3.c_2 check, h3.a_2 callback, int flags) {
        this.mode = 3;
        this.second = second;
        this.first = first;
        this.third = third;
        this.check = check;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Mode 4, for ReadingForm. Here callback holds an h3.c_2 and third holds a String.
     */
    public ValidationRunner(String second, String first, h3.c_2 callback, String third, h3.c_2 check, int flags) {
        this.mode = 4;
        this.second = second;
        this.first = first;
        this.callback = callback;
        this.third = third;
        this.check = check;
        this.flags = flags;
    }

    /**
     * Mode 6, reached through the default branch. The three leading values are all Strings.
     */
    public ValidationRunner(String second, String first, String third, h3.a_2 callback, h3.c_2 check, int flags) {
        this.mode = 6;
        this.second = second;
        this.first = first;
        this.third = third;
        this.callback = callback;
        this.check = check;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.m_2 composer = (L.m_2) obj;
        // Computed once before the switch so that every mode uses the same changed value. For
        // example, flags 6 becomes 6 | 1 = 7 before L.d_2.c0.
        int changed = L.d_2.c0(this.flags | 1);
        switch (mode) {
            case 0: {
                ConversationScreensKt2.ThreadItem((AskThread) first, (String) second, (h3.a_2) callback, (h3.a_2) this.third, (h3.a_2) this.check, composer, changed);
                return U2.z_2.a;
            }
            case 1: {
                ConversationScreensKt2.ConversationScreen((AccountViewModel) first, (String) second, (h3.c_2) this.third, (h3.c_2) this.check, (h3.a_2) callback, composer, changed);
                return U2.z_2.a;
            }
            case 2: {
                ReadingContentKt.ReadingScreenContent((AccountViewModel) first, (Reading) second, (PeriodicQuoteSource) this.third, (h3.a_2) callback, (h3.c_2) this.check, composer, changed);
                return U2.z_2.a;
            }
            case 3: {
                QuestionScreensKt.QuestionBlock((String) second, (String) first, (h3.c_2) this.third, (h3.c_2) this.check, (h3.a_2) callback, composer, changed);
                return U2.z_2.a;
            }
            case 4: {
                ReadingScreens.ReadingForm((String) second, (String) first, (h3.c_2) callback, (String) this.third, (h3.c_2) this.check, composer, changed);
                return U2.z_2.a;
            }
            case 5: {
                ProfileScreens.ProfileCard((ProfileSummary) first, (h3.a_2) callback, (h3.a_2) this.third, (h3.a_2) this.check, (h3.a_2) second, composer, changed);
                return U2.z_2.a;
            }
            // Any mode outside 0 to 5 lands here and casts second, first and third as Strings.
            // Only the mode-6 constructor stores values of those types.
            default: {
                VoiceQuestionKt.VoiceQuestionScreen((String) second, (String) first, (String) this.third, (h3.a_2) callback, (h3.c_2) this.check, composer, changed);
                return U2.z_2.a;
            }
        }
    }
}
