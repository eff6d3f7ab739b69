/*
 * Stores the arguments for one of five screen calls and replays that call on invoke, with kind
 * choosing the target. The SynastryPan, BookPrefaceKind and all-callback constructors fix kind at
 * 3, 2 and 1. The all-string constructor takes kind from its caller, so it feeds kind 0 and the
 * default. Fields are typed Object and cast back in invoke, so each kind relies on the constructor
 * that stored the matching types. Kinds 0 and 1 return U2.z_2.a, and the others return the
 * target's result.
 */
package app.divination;

import app.util2.AppUtils;
import com.welnorio.app.books.BookPreface;
import com.welnorio.app.books.BookPrefaceKind;
import com.welnorio.app.books.BookPrefaceKt;
import com.welnorio.app.books.SynastryResultKt;

import java.util.List;

public final class PrefaceBridge implements h3.e_2 {
    public final int kind;
    public final boolean flag;
    /**
     * Holds a List for kind 3, a callback for kinds 0 to 2, and an X.q_2 for the default branch.
     */
    public final Object thirdArg;
    public final int changed;
    /**
     * A String in every kind except kind 1, where it holds a callback.
     */
    public final Object label;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Kind 3: label is handed to factorGroup after flag, not first.
     */
    public PrefaceBridge(SynastryPan firstArg, F0.f_2 secondArg, List thirdArg, boolean flag, String label, int changed) {
        this.kind = 3;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flag = flag;
        this.label = label;
        this.changed = changed;
    }

    public PrefaceBridge(BookPrefaceKind firstArg, String label, BookPreface secondArg, boolean flag, h3.a_2 thirdArg, int changed) {
        this.kind = 2;
        this.firstArg = firstArg;
        this.label = label;
        this.secondArg = secondArg;
        this.flag = flag;
        this.thirdArg = thirdArg;
        this.changed = changed;
    }

    /**
     * Kind must be 0, which calls statusRow, or outside 1 to 3, which calls PanSee2. thirdArg must
     * then be a callback or an X.q_2 to match.
     */
    public PrefaceBridge(String label, String firstArg, String secondArg, boolean flag, Object thirdArg, int changed, int kind) {
        this.label = label;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
        this.thirdArg = thirdArg;
        this.changed = changed;
        this.kind = kind;
    }

    public PrefaceBridge(boolean flag, h3.a_2 thirdArg, h3.a_2 label, h3.a_2 firstArg, h3.a_2 secondArg, int changed) {
        this.kind = 1;
        this.flag = flag;
        this.thirdArg = thirdArg;
        this.label = label;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind other than 0 to 3, including negatives, takes the default branch.
        switch (this.kind) {
            case 0:
                L.m_2 composer = (L.m_2) composerArg;
                ((Integer) changedArg).intValue();
                String str = (String) this.label;
                String str2 = (String) this.firstArg;
                String str3 = (String) this.secondArg;
                // Kinds 0 and 1 hand over the stored changed word with bit 0 set through L.d_2.c0,
                // and the caller's changed value is only cast.
                ReadingScreens.statusRow(str, str2, str3, this.flag, (h3.a_2) this.thirdArg, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
            case 1:
                L.m_2 composer2 = (L.m_2) composerArg;
                ((Integer) changedArg).intValue();
                boolean z = this.flag;
                // The flag leads, followed by the four callbacks in the order thirdArg, label,
                // firstArg, secondArg.
                AppUtils.showAiDataDialog(z, (h3.a_2) this.thirdArg, (h3.a_2) this.label, (h3.a_2) this.firstArg, (h3.a_2) this.secondArg, composer2, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
            case 2:
                L.m_2 composer3 = (L.m_2) composerArg;
                // From kind 2 onward, changed goes as a plain argument, and the caller's own
                // changed value is forwarded last.
                int intValue3 = (Integer) changedArg;
                BookPrefaceKind initialKind = (BookPrefaceKind) this.firstArg;
                String initialKindToken = (String) this.label;
                return BookPrefaceKt.recomposePrefaceHero(initialKind, initialKindToken, (BookPreface) this.secondArg, this.flag, (h3.a_2) this.thirdArg, this.changed, composer3, intValue3);
            case 3:
                L.m_2 composer4 = (L.m_2) composerArg;
                int intValue4 = (Integer) changedArg;
                String str4 = (String) this.label;
                SynastryPan synastryPan = (SynastryPan) this.firstArg;
                // Argument order here is pan, secondArg, list, flag, then label.
                return SynastryResultKt.factorGroup(synastryPan, (F0.f_2) this.secondArg, (List) this.thirdArg, this.flag, str4, this.changed, composer4, intValue4);
            default:
                L.m_2 composer5 = (L.m_2) composerArg;
                int intValue5 = (Integer) changedArg;
                String str5 = (String) this.label;
                String str6 = (String) this.firstArg;
                String str7 = (String) this.secondArg;
                return SynastryResultKt.PanSee2(str5, str6, str7, this.flag, (X.q_2) this.thirdArg, this.changed, composer5, intValue5);
        }
    }
}
