/*
 * Forwards a two-argument call to either BookReaderChromeKt.composeChipLabel or
 * MonthlyBookHistoryScreenKt.renderHistoricalMonthlyReader. Both get the same captured strings,
 * action and index; selector 0 picks the chip label and any other value the history reader.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BookReaderChromeDispatch implements Function2 {
    public final String first;
    public final String second;
    /**
     * Passed on without being invoked here; whether and when it runs is decided by the called
     * function.
     */
    public final Function0 action;
    public final int index;
    public final int selector;

    public BookReaderChromeDispatch(String first, String second, Function0 action, int index, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (selector) {
            case 0:
                {
                    // Each branch unboxes changedArg itself, so a null second argument throws
                    // NullPointerException before either target function is reached.
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    return BookReaderChromeKt.composeChipLabel(first, second, action, index, composer, changed);
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    return MonthlyBookHistoryScreenKt.renderHistoricalMonthlyReader(first, second, action, index, composer, changed);
                }
        }
    }
}
