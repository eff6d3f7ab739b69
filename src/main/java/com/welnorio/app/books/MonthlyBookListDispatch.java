/*
 * Routes a two-argument call to one of seven list renderers: five in MonthlyBookReaderKt and one
 * each in PersonalBookArchiveKt and PersonalBookTopicFiguresKt. Each gets the same captured text,
 * items and index. Both arguments are converted before the switch, so a wrong type fails whichever
 * branch the selector picks.
 */
package com.welnorio.app.books;

import java.util.List;

public final class MonthlyBookListDispatch implements h3.e_2 {
    public final List items;
    public final String text;
    public final int index;
    public final int selector;

    /**
     * This three-argument form sets selector to 0, so invoke goes to periodicClosingPage. Its
     * parameter order is index, text, items.
     */
    public MonthlyBookListDispatch(int index, String text, List items) {
        this.selector = 0;
        this.items = items;
        this.text = text;
        this.index = index;
    }

    public MonthlyBookListDispatch(String text, int index, List items, int selector) {
        this.selector = selector;
        this.text = text;
        this.items = items;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        L.m_2 composer = (L.m_2) composerArg;
        int changed = (Integer) changedArg;
        switch (selector) {
            case 0:
                return MonthlyBookReaderKt.periodicClosingPage(this.text, this.items, this.index, composer, changed);
            case 1:
                return MonthlyBookReaderKt.periodicSubgroup(this.text, this.items, this.index, composer, changed);
            case 2:
                return MonthlyBookReaderKt.numberedListItems(this.text, this.items, this.index, composer, changed);
            case 3:
                return MonthlyBookReaderKt.numberedList(this.text, this.items, this.index, composer, changed);
            case 4:
                return MonthlyBookReaderKt.periodicSubgroupItems(this.text, this.items, this.index, composer, changed);
            case 5:
                return PersonalBookArchiveKt.archiveLines(this.text, this.items, this.index, composer, changed);
            // Selector 6 and any value outside 0 to 5 land here.
            default:
                return PersonalBookTopicFiguresKt.invokeFigureSummaryLine(this.text, this.items, this.index, composer, changed);
        }
    }
}
