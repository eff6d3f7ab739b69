package com.welnorio.app.books;

public final class BookReaderChromeDispatch implements h3.e_2 {
    public final String first;
    public final String second;
    public final h3.a_2 action;
    public final int index;
    public final int selector;

    public BookReaderChromeDispatch(String first, String second, h3.a_2 action, int index, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Selector 0 composes the chip label; any other value renders the historical monthly
        // reader. The casts sit inside each branch, and both branches pass first, second, action
        // and index in the same order.
        switch (selector) {
            case 0:
                {
                    L.m_2 composer = (L.m_2) composerArg;
                    int changed = (Integer) changedArg;
                    return BookReaderChromeKt.composeChipLabel(first, second, action, index, composer, changed);
                }
            default:
                {
                    L.m_2 composer = (L.m_2) composerArg;
                    int changed = (Integer) changedArg;
                    return MonthlyBookHistoryScreenKt.renderHistoricalMonthlyReader(first, second, action, index, composer, changed);
                }
        }
    }
}
