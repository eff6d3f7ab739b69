/*
 * Holds five object slots and two ints and, when invoked with a composer and an integer, renders
 * an annual event block, a book preface, a monthly chapter, the reader screen content or a
 * synastry text section. kind picks the block: kinds 0 to 3 have cases and every other value
 * renders the synastry section. The two typed constructors fix kind at 0 and 1, so kinds 2, 3 and
 * the fallback can only come from the general constructor.
 */
package com.welnorio.app.books;

import app.ask.DaySelection;
import app.account.AccountViewModel;

import java.util.Map;

public final class MultiTargetInvoker implements h3.e_2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    public final Object fourth;
    public final Object fifth;
    /**
     * Its position in the call changes with kind: fourth for kind 0, third for kind 1 and sixth
     * for the others.
     */
    public final int index;
    public final int count;

    /**
     * Typed form for kind 0; index sits between third and fourth, matching annualEventBlock's
     * argument order.
     */
    public MultiTargetInvoker(AnnualBook first, AnnualEventsBook second, AnnualEvent third, int index, PeriodicQuoteChapter fourth, AnnualEventsActions fifth, int count) {
        super();
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
        this.fourth = fourth;
        this.fifth = fifth;
        this.count = count;
    }

    public MultiTargetInvoker(Object first, Object second, Object third, Object fourth, Object fifth, int index, int count, int kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.index = index;
        this.count = count;
    }

    /**
     * Typed form for kind 1; third is stored as a boxed Integer and passed on as one, so it is
     * never unboxed here.
     */
    public MultiTargetInvoker(BookPrefaceKind first, String second, int index, Integer third, h3.a_2 fourth, h3.a_2 fifth, int count) {
        super();
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.index = index;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        // Each branch unboxes p2, so a null second argument throws NullPointerException.
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) p;
                int i = (Integer) p2;

                return AnnualBookEventsPagesKt.annualEventBlock((AnnualBook) this.first, (AnnualEventsBook) this.second, (AnnualEvent) this.third, this.index, (PeriodicQuoteChapter) this.fourth, (AnnualEventsActions) this.fifth, this.count, composer, i);
            }
            case 1: {
                L.m_2 composer2 = (L.m_2) p;
                int i2 = (Integer) p2;

                return BookPrefaceKt.bookPrefaceContent((BookPrefaceKind) this.first, (String) this.second, this.index, (Integer) this.third, (h3.a_2) this.fourth, (h3.a_2) this.fifth, this.count, composer2, i2);
            }
            case 2: {
                L.m_2 composer3 = (L.m_2) p;
                int i3 = (Integer) p2;

                // Kind 2 expects Map values in the third and fifth slots, with the h3.c_2 callback
                // between them.
                return MonthlyBookReaderKt.monthlyChapterContent((MonthlyBook) this.first, (MonthlyBookChapter) this.second, (Map) this.third, (h3.c_2) this.fourth, (Map) this.fifth, this.index, this.count, composer3, i3);
            }
            case 3: {
                L.m_2 composer4 = (L.m_2) p;
                int i4 = (Integer) p2;

                return ReaderScreenKt.readerScreenContent((AccountViewModel) this.first, (Reading) this.second, (h3.a_2) this.third, (DaySelection) this.fourth, (h3.c_2) this.fifth, this.index, this.count, composer4, i4);
            }
            // Any kind other than 0 to 3 reaches here and needs four Strings and an h3.e_2 in the
            // slots.
            default: {
                L.m_2 composer5 = (L.m_2) p;
                int i5 = (Integer) p2;

                return SynastryResultKt.synastryTextSection((String) this.first, (String) this.second, (String) this.third, (String) this.fourth, (h3.e_2) this.fifth, this.index, this.count, composer5, i5);
            }
        }
    }
}
