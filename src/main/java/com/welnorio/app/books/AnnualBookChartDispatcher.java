/*
 * Holds eleven captured values and, when invoked with two arguments, forwards the ten non-variant
 * fields plus both arguments to one of four AnnualBookReaderKt rerun functions chosen by variant.
 * Values 0, 1 and 2 pick rerunAnnualBookPages, rerunAnnualBookPagesAfterSearch and
 * rerunAnnualBookPagesAfterQuote. Every other value, negative ones included, goes to
 * rerunAnnualBookPagesAfterEdit. Before the call, the first argument is cast to L.m_2 and the
 * second is unboxed as an int, and the callee's return value is handed back unchanged.
 */
package com.welnorio.app.books;

import app.ask.PeriodicQuoteSource;

import java.time.LocalDateTime;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class AnnualBookChartDispatcher implements h3.e_2 {
    /**
     * Fixed at construction. The switch matches only 0, 1 and 2, so any other value, such as 7 or
     * -1, behaves exactly like 3.
     */
    public final int variant;
    public final AnnualBook book;
    public final h3.a_2 titleSupplier;
    public final h3.c_2 titleFormatter;
    public final boolean isEnabled;
    public final PeriodicQuoteSource quoteSource;
    public final h3.a_2 dateSupplier;
    public final h3.c_2 dateFormatter;
    public final LocalDateTime time;
    public final int firstIndex;
    public final int lastIndex;

    /**
     * Variant comes last here although it is the first field, and each target receives book
     * through lastIndex in declaration order, ahead of the two invoke arguments.
     */
    public AnnualBookChartDispatcher(AnnualBook book, h3.a_2 titleSupplier, h3.c_2 titleFormatter, boolean isEnabled, PeriodicQuoteSource quoteSource, h3.a_2 dateSupplier, h3.c_2 dateFormatter, LocalDateTime time, int firstIndex, int lastIndex, int variant) {
        this.variant = variant;
        this.book = book;
        this.titleSupplier = titleSupplier;
        this.titleFormatter = titleFormatter;
        this.isEnabled = isEnabled;
        this.quoteSource = quoteSource;
        this.dateSupplier = dateSupplier;
        this.dateFormatter = dateFormatter;
        this.time = time;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }


    @Override
    public Object invoke(Object arg, Object changedRaw) {
        switch (variant) {
            case 0: {
                L.m_2 composer = (L.m_2) arg;
                // Casting an Object to int unboxes an Integer. A null second argument throws
                // NullPointerException, and any other boxed type throws ClassCastException, before
                // any rerun function is reached.
                int changed = (int) changedRaw;
                return AnnualBookReaderKt.rerunAnnualBookPages(this.book, this.titleSupplier, this.titleFormatter, this.isEnabled, this.quoteSource, this.dateSupplier, this.dateFormatter, this.time, this.firstIndex, this.lastIndex, composer, changed);
            }
            case 1: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return AnnualBookReaderKt.rerunAnnualBookPagesAfterSearch(this.book, this.titleSupplier, this.titleFormatter, this.isEnabled, this.quoteSource, this.dateSupplier, this.dateFormatter, this.time, this.firstIndex, this.lastIndex, composer, changed);
            }
            case 2: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return AnnualBookReaderKt.rerunAnnualBookPagesAfterQuote(this.book, this.titleSupplier, this.titleFormatter, this.isEnabled, this.quoteSource, this.dateSupplier, this.dateFormatter, this.time, this.firstIndex, this.lastIndex, composer, changed);
            }
            default: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return AnnualBookReaderKt.rerunAnnualBookPagesAfterEdit(this.book, this.titleSupplier, this.titleFormatter, this.isEnabled, this.quoteSource, this.dateSupplier, this.dateFormatter, this.time, this.firstIndex, this.lastIndex, composer, changed);
            }
        }
    }
}
