/*
 * Holds the inputs for one annual-book year-phase block and, when invoked with a Composer and an
 * integer, renders it through one of two functions that take the same argument list. Kind 0 calls
 * yearPhaseBlock and any other kind calls yearPhaseBlockAgain, passing the stored values first and
 * the two call arguments last.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class AnnualEventsPagesInvoker2 implements Function2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    public final AnnualBook book;
    public final AnnualEventsBook eventsBook;
    public final AnnualYearPhase phase;
    public final int year;

    public final int monthIndex;
    public final PeriodicQuoteChapter chapter;
    public final AnnualEventsActions actions;

    /**
     * Parameter order differs from call order: monthIndex and kind come last here, while in the
     * call monthIndex follows actions and precedes the Composer.
     */
    public AnnualEventsPagesInvoker2(AnnualBook book, AnnualEventsBook eventsBook, AnnualYearPhase phase, int year, PeriodicQuoteChapter chapter, AnnualEventsActions actions, int monthIndex, int kind) {
        super();
        this.kind = kind;
        this.book = book;
        this.eventsBook = eventsBook;
        this.phase = phase;
        this.year = year;
        this.chapter = chapter;
        this.actions = actions;
        this.monthIndex = monthIndex;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        switch (this.kind) {
            case 0: {
                // p2 is unboxed from Integer, so a null second argument throws
                // NullPointerException and a non-Integer throws ClassCastException before anything
                // renders.
                int number = (Integer) p2;
                AnnualEventsActions value = this.actions;
                int n = this.monthIndex;
                return AnnualBookEventsPagesKt.yearPhaseBlock(this.book, this.eventsBook, this.phase, this.year, this.chapter, value, n, (Composer)p, number);
            }
            // Covers every kind except 0; the two branches differ only in the function called.
            default: {
                int number = (Integer) p2;
                AnnualEventsActions value = this.actions;
                int n = this.monthIndex;
                return AnnualBookEventsPagesKt.yearPhaseBlockAgain(this.book, this.eventsBook, this.phase, this.year, this.chapter, value, n, (Composer)p, number);
            }
        }
    }
}
