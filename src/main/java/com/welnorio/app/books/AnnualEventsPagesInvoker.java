/*
 * Captures an events book, a month map, actions and an index, and each invoke forwards them with
 * both call arguments to one of three events-book page functions.
 */
package com.welnorio.app.books;

import java.util.Map;

// 组合回调（两个参数）：按 mode 转发到 AnnualBookEventsPagesKt 的事件书页面函数。
public final class AnnualEventsPagesInvoker implements h3.e_2 {
    /**
     * 0 gives eventsBookPage, 1 gives othersChapter, and 2 or any other value gives
     * eventsBookSection.
     */
    public final int mode;
    public final AnnualEventsBook eventsBook;
    public final Map monthMap;
    public final int index;
    public final AnnualEventsActions actions;

    public AnnualEventsPagesInvoker(AnnualEventsBook eventsBook, Map monthMap, AnnualEventsActions actions, int index, int mode) {
        this.mode = mode; this.eventsBook = eventsBook; this.monthMap = monthMap; this.actions = actions; this.index = index;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (mode) {
            // The first call argument is cast to L.m_2 and the second to Integer; other types
            // throw ClassCastException.
            case 0:  return AnnualBookEventsPagesKt.eventsBookPage(eventsBook, monthMap, actions, index, (L.m_2) a, (Integer) b);
            case 1:  return AnnualBookEventsPagesKt.othersChapter(eventsBook, monthMap, actions, index, (L.m_2) a, (Integer) b);
            default: return AnnualBookEventsPagesKt.eventsBookSection(eventsBook, monthMap, actions, index, (L.m_2) a, (Integer) b);
        }
    }
}
