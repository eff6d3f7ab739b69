/*
 * Two-argument Compose-style lambda that re-invokes one of six rendering functions with values
 * captured at construction, chosen by mode. The first argument is always cast to the composer.
 * Modes 0 to 2 ignore the second argument, derive a changed value from a stored int with its low
 * bit set through L.d_2.c0, and return U2.z_2.a. Modes 3 to 5 unbox the second argument as the
 * changed value and return whatever the target function returns. The four Object slots are filled
 * in a different order by each constructor, so each case's casts must match what its constructor
 * stored.
 */
package app.ask;

import app.bazi.ArchiveScreensKt;
import app.net.ConcernStarters;
import com.welnorio.app.books.MainlineState;
import com.welnorio.app.books.MonthlyBook;
import com.welnorio.app.books.MonthlyBookEvent;
import com.welnorio.app.books.MonthlyBookEventsPagesKt;
import com.welnorio.app.books.PeriodicQuoteChapter;
import com.welnorio.app.books.PersonalBookLoad;
import com.welnorio.app.books.PersonalBookUpgradeKt;
import com.welnorio.app.books.ProfileChartLoaderKt;

public final class BookEventDispatch implements h3.e_2 {
    public final int mode;
    public final Object first;
    public final Object second;
    /**
     * In modes 0 and 1 this int, with its low bit set, becomes the changed value. In mode 2 it is
     * passed as a plain argument to showStarters, and flags takes the changed role instead.
     */
    public final int index;
    public final Object fourth;
    public final Object third;
    /**
     * Passed through as the last argument in modes 0, 1 and 3 to 5. In mode 2 it is the source of
     * the changed value, for example flags 4 gives 4 | 1 = 5 before L.d_2.c0.
     */
    public final int flags;

    /**
     * Fixes mode 3 for invokeMonthlyEventBlock. The X.q_2 goes into third and the chapter into
     * fourth, which matches the casts in case 3.
     */
    public BookEventDispatch(MonthlyBook first, MonthlyBookEvent second, int index, PeriodicQuoteChapter fourth, X.q_2 third, int flags) {
        this.mode = 3;
        this.first = first;
        this.second = second;
        this.index = index;
        this.fourth = fourth;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Fixes mode 4 for PersonalBookUpgradeEntry. The two h3.a_2 values fill second and fourth in
     * the order they are later passed.
     */
    public BookEventDispatch(PersonalBookLoad.Upgrading first, h3.a_2 second, h3.a_2 fourth, X.q_2 third, int index, int flags) {
        this.mode = 4;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.index = index;
        this.flags = flags;
    }

    /**
     * The caller supplies mode here. This shape fits modes 0, 2 and 5, where second and fourth
     * hold h3.a_2 values and third holds the X.q_2, the h3.c_2 or the Integer as each case casts
     * it.
     */
    public BookEventDispatch(Object first, int index, Object third, h3.a_2 second, h3.a_2 fourth, int flags, int mode) {
        this.mode = mode;
        this.first = first;
        this.index = index;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.flags = flags;
    }

    /**
     * The caller supplies mode here. This shape fits mode 1, where first, third and second hold
     * Strings and fourth holds the T.a_2.
     */
    public BookEventDispatch(Object first, Object third, Object second, U2.e_2 fourth, int index, int flags, int mode) {
        this.mode = mode;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                L.m_2 composer = (L.m_2) obj;
                // obj2 is not read in this mode, so the changed value comes only from the captured
                // index.
                int changed = L.d_2.c0(this.index | 1);
                ArchiveScreensKt.showQuote((PeriodicQuoteSource) this.first, (X.q_2) this.third, (h3.a_2) this.second, (h3.a_2) this.fourth, composer, changed, this.flags);
                return U2.z_2.a;
            }
            case 1: {
                L.m_2 composer = (L.m_2) obj;
                int changed = L.d_2.c0(this.index | 1);
                K1.a_2.w((String) this.first, (String) this.third, (String) this.second, (T.a_2) this.fourth, composer, changed, this.flags);
                return U2.z_2.a;
            }
            case 2: {
                L.m_2 composer = (L.m_2) obj;
                // Unlike modes 0 and 1, the changed value comes from flags, while index goes to
                // showStarters as its int argument.
                int changed = L.d_2.c0(this.flags | 1);
                ArchiveScreensKt.showStarters((ConcernStarters) this.first, this.index, (h3.c_2) this.third, (h3.a_2) this.second, (h3.a_2) this.fourth, composer, changed);
                return U2.z_2.a;
            }
            case 3: {
                L.m_2 composer = (L.m_2) obj;
                // obj2 must be a non-null Integer, because a null fails on unboxing and another
                // type fails on the cast.
                int changedValue = (Integer) obj2;
                return MonthlyBookEventsPagesKt.invokeMonthlyEventBlock((MonthlyBook) this.first, (MonthlyBookEvent) this.second, this.index,
                        (PeriodicQuoteChapter) this.fourth, (X.q_2) this.third, this.flags, composer, changedValue);
            }
            case 4: {
                L.m_2 composer = (L.m_2) obj;
                int changedValue = (Integer) obj2;
                return PersonalBookUpgradeKt.PersonalBookUpgradeEntry((PersonalBookLoad.Upgrading) this.first, (h3.a_2) this.second, (h3.a_2) this.fourth,
                        (X.q_2) this.third, this.index, this.flags, composer, changedValue);
            }
            // Every mode above 4 or below 0 lands here. In that case third must hold an Integer,
            // or null, for the cast to succeed.
            default: {
                L.m_2 composer = (L.m_2) obj;
                int changedValue = (Integer) obj2;
                return ProfileChartLoaderKt.ChartCaption((MainlineState) this.first, this.index, (Integer) this.third, (h3.a_2) this.second, (h3.a_2) this.fourth, this.flags,
                        composer, changedValue);
            }
        }
    }
}
