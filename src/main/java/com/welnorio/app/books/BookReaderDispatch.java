/*
 * Stores three untyped slots (subject, callback, key), a position and a kind. On invoke with a
 * composer and change flags, it casts the slots to the types the chosen target needs and calls
 * that target. Twelve branches cover kinds 0 to 10 plus a default. The four constructors differ
 * only in which argument lands in which slot, so a caller must pick the one whose mapping fits the
 * branch it wants. A mismatch shows up as ClassCastException on invoke, not at construction.
 */
package com.welnorio.app.books;

import app.bazi.DayMaster;
import app.divination.PanCardContent;
import app.divination.Person;

import java.util.List;
import java.util.Map;

// Restarts the composable selected by kind with its captured arguments.
public final class BookReaderDispatch implements h3.Function2 {
    /**
     * Values 0 to 10 select a case; any other value reaches synastryIndexSheet.
     */
    public final int kind;
    /**
     * What each slot holds depends on kind. In kind 7, subject, callback and key are all Strings;
     * in kind 10, subject is a Person and key a PanCardContent.
     */
    public final Object subject;
    public final Object callback;
    public final Object key;
    public final int position;

    /**
     * Fixes kind at 2, the bookShelfRow branch, which reads subject as Reading, key as
     * h3.Function0 and callback as h3.Function1. Key is the second parameter here and callback the
     * third.
     */
    public BookReaderDispatch(Reading subject, h3.Function0 key, h3.Function1 callback, int position) {
        this.kind = 2;
        this.subject = subject;
        this.key = key;
        this.callback = callback;
        this.position = position;
    }

    /**
     * The general form: arguments land in slots in parameter order, so callers must pass subject,
     * callback, key in that order whatever order the target's own signature uses.
     */
    public BookReaderDispatch(Object subject, Object callback, Object key, int position, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.callback = callback;
        this.key = key;
        this.position = position;
    }

    /**
     * Routes the String into callback and the h3.Function0 into key. That fits branches that read
     * callback as String and key as h3.Function0, such as 0, 3, 8 and 9.
     */
    public BookReaderDispatch(String callback, h3.Function0 key, U2.e_2 subject, int position, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.key = key;
        this.subject = subject;
        this.position = position;
    }

    /**
     * The String goes to callback as above, but the second argument goes to subject and the third
     * to key, both untyped: the reverse of the constructor above.
     */
    public BookReaderDispatch(String callback, Object subject, Object key, int position, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.subject = subject;
        this.key = key;
        this.position = position;
    }

    /**
     * Each branch repeats the same composer cast and unboxing of changedFlags, and only the slot
     * casts differ. Adding a kind means a new case here plus a constructor whose slot mapping
     * matches it.
     */
    @Override public Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function0 key = (h3.Function0) this.key;
                int position = this.position;
                return AnnualBookLinksKt.showLinkNotice((r.s_2) this.subject, (String) this.callback, key, position, composer0, changed);
            }
            // Kind 1 passes subject as AnnualBook, callback as AnnualBookChapter and key as Map.
            case 1: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                Map key = (Map) this.key;
                int position = this.position;
                return AnnualBookReaderKt.rerunAnnualChapterContent((AnnualBook) this.subject, (AnnualBookChapter) this.callback, key, position, composer0, changed);
            }
            case 2: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function1 function1 = (h3.Function1) this.callback;
                int position = this.position;
                return BookShelfRowsKt.bookShelfRow((Reading) this.subject, (h3.Function0) this.key, function1, position, composer0, changed);
            }
            case 3: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function0 key = (h3.Function0) this.key;
                int position = this.position;
                return BooksScreenKt.invokeDayMasterRow((String) this.callback, (DayMaster) this.subject, key, position, composer0, changed);
            }
            case 4: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function1 key = (h3.Function1) this.key;
                int position = this.position;
                // Kind 4 casts callback to Integer, not String as most other kinds do, and passes
                // subject first.
                return MonthlyBookEventsPagesKt.invokeCalendarLegendRow((MonthlyBookKeyDayWindow) this.subject, (Integer) this.callback, key, position, composer0, changed);
            }
            case 5: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                Map key = (Map) this.key;
                int position = this.position;
                // Kind 5 reads both callback and key as Map, with subject as MonthlyBook.
                return MonthlyBookEventsPagesKt.invokeMonthlyEventsChapter((MonthlyBook) this.subject, (Map) this.callback, key, position, composer0, changed);
            }
            case 6: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function0 key = (h3.Function0) this.key;
                int position = this.position;
                return MonthlyBookReaderKt.monthlyChapterIndex((List) this.subject, (h3.Function1) this.callback, key, position, composer0, changed);
            }
            case 7: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                String key = (String) this.key;
                int position = this.position;
                // Kind 7 passes callback before subject, so the target's first String comes from
                // callback.
                return PersonalBookArchiveKt.archiveFactContent((String) this.callback, (String) this.subject, key, position, composer0, changed);
            }
            case 8: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function2 subject = (h3.Function2) this.subject;
                int position = this.position;
                // Kinds 8 and 9 take the content function from subject, cast to h3.Function2 here
                // and h3.Function3 in kind 9, while callback and key keep the String and
                // h3.Function0 layout.
                return ProfileChartLoaderKt.ShowChartLoaderPlaceholder((String) this.callback, (h3.Function0) this.key, subject, position, composer0, changed);
            }
            case 9: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function3 subject = (h3.Function3) this.subject;
                int position = this.position;
                return SynastryReaderKt.recomposeSynastryReaderLoading((String) this.callback, (h3.Function0) this.key, subject, position, composer0, changed);
            }
            case 10: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                PanCardContent key = (PanCardContent) this.key;
                int position = this.position;
                return SynastryResultKt.panCard((String) this.callback, (Person) this.subject, key, position, composer0, changed);
            }
            default: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function1 key = (h3.Function1) this.key;
                int position = this.position;
                // Any kind outside 0 to 10 lands here and expects subject as List, callback as
                // String and key as h3.Function1.
                return SynastryResultKt.synastryIndexSheet((List) this.subject, (String) this.callback, key, position, composer0, changed);
            }
        }
    }
}
