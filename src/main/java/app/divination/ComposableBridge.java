/*
 * Packs the arguments of one of six screen calls into one object whose invoke(composer, changed)
 * replays that call, with kind choosing the target. The first constructor fixes kind at 3 for
 * ConcernTopBar. The general constructor takes the three objects first, then second, fifth and
 * kind. Kinds 0 to 3 return U2.z_2.a, while kinds 4 and 5 return whatever their target returns.
 */
package app.divination;

import app.components.ButtonComponents;
import app.concern.ConcernComposablesKt;
import app.encoding.ReadingUtils;
import app.net.ConcernItem;
import com.welnorio.app.books.MonthlyBookReaderKt;
import com.welnorio.app.books.PeriodicQuoteSpot;
import com.welnorio.app.books.PersonalBookArchiveKt;

public final class ComposableBridge implements h3.e_2 {
    public final int kind;
    public final Object first;
    /**
     * For kinds 0 to 2, second is the changed word and gets bit 0 set. For kinds 3 to 5 it is
     * passed as a plain int.
     */
    public final int second;
    public final int fifth;
    public final Object third;
    public final Object fourth;
    /**
     * Kind 3 only: fifth becomes ConcernTopBar's changed word, so callers put it last here, after
     * the two callbacks.
     */
    public ComposableBridge(ConcernItem first, int second, h3.a_2 third, h3.c_2 fourth, int fifth) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public ComposableBridge(Object first, Object third, Object fourth, int second, int fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind above 4, or any negative kind, falls to the default and calls
        // personalBookModuleHead.
        switch (this.kind) {
            case 0:
                L.m_2 composer = (L.m_2) composerArg;
                ((Integer) changedArg).intValue();
                String str = (String) this.first;
                ReadingScreens.titledSection(str, (String) this.third, (T.a_2) this.fourth, composer, L.d_2.c0(this.second | 1), this.fifth);
                return U2.z_2.a;
            case 1:
                L.m_2 composer2 = (L.m_2) composerArg;
                ((Integer) changedArg).intValue();
                String str2 = (String) this.first;
                ButtonComponents.labelButton(str2, (N2.j0_2) this.third, (h3.a_2) this.fourth, composer2, L.d_2.c0(this.second | 1), this.fifth);
                return U2.z_2.a;
            case 2:
                L.m_2 composer3 = (L.m_2) composerArg;
                ((Integer) changedArg).intValue();
                String str3 = (String) this.first;
                ReadingUtils.CaptionedContent(str3, (String) this.third, (h3.e_2) this.fourth, composer3, L.d_2.c0(this.second | 1), this.fifth);
                return U2.z_2.a;
            case 3:
                L.m_2 composer4 = (L.m_2) composerArg;
                ((Integer) changedArg).intValue();
                ConcernItem concernItem = (ConcernItem) this.first;
                // Here second goes through unchanged as ConcernTopBar's int argument, and fifth is
                // the word that gets bit 0 set.
                ConcernComposablesKt.ConcernTopBar(concernItem, this.second, (h3.a_2) this.third, (h3.c_2) this.fourth, composer4, L.d_2.c0(this.fifth | 1));
                return U2.z_2.a;
            case 4:
                L.m_2 composer5 = (L.m_2) composerArg;
                // Kinds 4 and 5 forward the caller's own changed value and pass second and fifth
                // as plain ints.
                int intValue5 = (Integer) changedArg;
                PeriodicQuoteSpot spot = (PeriodicQuoteSpot) this.first;
                return MonthlyBookReaderKt.bulletQuoteText(spot, (N2.j0_2) this.third, (X.q_2) this.fourth, this.second, this.fifth, composer5, intValue5);
            default:
                L.m_2 composer6 = (L.m_2) composerArg;
                int intValue6 = (Integer) changedArg;
                String str4 = (String) this.first;
                return PersonalBookArchiveKt.personalBookModuleHead(str4, (String) this.third, (X.q_2) this.fourth, this.second, this.fifth, composer6, intValue6);
        }
    }
}
