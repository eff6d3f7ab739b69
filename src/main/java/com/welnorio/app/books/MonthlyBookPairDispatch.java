/*
 * Forwards a two-argument call, with the captured items and index, to
 * MonthlyBookReaderKt.evidenceBlock when selector is 0 and to inlineEvidence otherwise.
 */
package com.welnorio.app.books;

import java.util.List;

public final class MonthlyBookPairDispatch implements h3.e_2 {
    public final List items;
    public final int index;
    public final int selector;

    public MonthlyBookPairDispatch(List items, int index, int selector) {
        this.selector = selector;
        this.items = items;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        // Both casts run before the switch, so a wrong composer type or a null changed value fails
        // whatever the selector is.
        L.m_2 composer = (L.m_2) composerArg;
        int changed = (Integer) changedArg;
        switch (selector) {
            case 0:
                return MonthlyBookReaderKt.evidenceBlock(this.items, this.index, composer, changed);
            default:
                return MonthlyBookReaderKt.inlineEvidence(this.items, this.index, composer, changed);
        }
    }
}
