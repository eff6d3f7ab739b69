/*
 * Captures a List and, when called with a String and a boxed int, passes the int, the string and
 * the list to AnnualBookReaderKt.annualQuoteItemFor for variant 0 or to
 * MonthlyBookReaderKt.chapterQuoteIndex otherwise.
 */
package com.welnorio.app.books;

import java.util.List;
import kotlin.jvm.functions.Function2;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class YearBookStringDispatcher implements Function2 {
    public final int variant;
    public final List items;

    public YearBookStringDispatcher(int variant, List items) {
        this.variant = variant;
        this.items = items;
    }


    @Override
    public Object invoke(Object arg, Object receiver) {
        int variant = this.variant;
    // The arguments are reordered on the way through. The first argument is the String key and the
    // second the int index, but both targets take the index first.
    String key = (String) arg;
    int index = (int) receiver;
    switch (variant) {
            case 0: {
                return AnnualBookReaderKt.annualQuoteItemFor(index, key, this.items);
            }
            default: {
                return MonthlyBookReaderKt.chapterQuoteIndex(index, key, this.items);
            }
        }
    }
}
