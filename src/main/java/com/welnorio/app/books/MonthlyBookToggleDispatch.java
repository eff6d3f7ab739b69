/*
 * Calls MonthlyBookReaderKt.renderDecisionSignal for selector 0 and DecisionSignal2 for any other
 * selector. Each call passes the captured first and second strings, flag and index, along with the
 * two invoke arguments.
 */
package com.welnorio.app.books;

public final class MonthlyBookToggleDispatch implements h3.e_2 {
    public final String first;
    public final String second;
    public final boolean flag;
    public final int index;
    public final int selector;

    public MonthlyBookToggleDispatch(String first, String second, boolean flag, int index, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (selector) {
            case 0:
                {
                    // The casts sit inside each branch but are identical, so failures don't depend
                    // on the selector; a null changed value throws NullPointerException on
                    // unboxing.
                    L.m_2 composer = (L.m_2) composerArg;
                    int changed = (Integer) changedArg;
                    return MonthlyBookReaderKt.renderDecisionSignal(first, second, flag, index, composer, changed);
                }
            default:
                {
                    L.m_2 composer = (L.m_2) composerArg;
                    int changed = (Integer) changedArg;
                    return MonthlyBookReaderKt.DecisionSignal2(first, second, flag, index, composer, changed);
                }
        }
    }
}
