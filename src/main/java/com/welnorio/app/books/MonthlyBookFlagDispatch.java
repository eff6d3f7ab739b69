/*
 * Sends a two-argument call to MonthlyBookReaderKt.coreStatement when selector is 0 and to
 * coreStatement2 for every other value. The first argument is cast to L.m_2 and the second
 * unboxed; the captured text, items, flag, start and end are passed on unchanged.
 */
package com.welnorio.app.books;

import java.util.List;

public final class MonthlyBookFlagDispatch implements h3.e_2 {
    public final String text;
    public final List items;
    public final boolean flag;
    /**
     * Neither start nor end is checked against items or against each other here; both go to the
     * target as stored.
     */
    public final int start;
    public final int end;
    public final int selector;

    public MonthlyBookFlagDispatch(String text, List items, boolean flag, int start, int end, int selector) {
        this.selector = selector;
        this.text = text;
        this.items = items;
        this.flag = flag;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (selector) {
            case 0:
                {
                    L.m_2 composer = (L.m_2) composerArg;
                    int changed = (Integer) changedArg;
                    return MonthlyBookReaderKt.coreStatement(this.text, this.items, this.flag, this.start, this.end, composer, changed);
                }
            default:
                {
                    L.m_2 composer = (L.m_2) composerArg;
                    int changed = (Integer) changedArg;
                    return MonthlyBookReaderKt.coreStatement2(this.text, this.items, this.flag, this.start, this.end, composer, changed);
                }
        }
    }
}
