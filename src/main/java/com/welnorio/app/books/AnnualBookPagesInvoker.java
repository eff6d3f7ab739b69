/*
 * Captures an annual book, its events book, a month map, actions and an index, and each invoke
 * passes them with both call arguments to one of two chapter functions.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

import java.util.Map;

// 组合回调（两个参数）：按 kind 转发到 AnnualBookEventsPagesKt 的章节函数。
public final class AnnualBookPagesInvoker implements Function2 {
    /**
     * 0 selects flowChapter; every other value, including negatives, selects eventsChapter.
     */
    public final int kind;
    public final AnnualBook book;
    public final AnnualEventsBook eventsBook;
    public final Map monthMap;
    /**
     * Forwarded unchanged right after actions in both branches.
     */
    public final int index;
    public final AnnualEventsActions actions;

    public AnnualBookPagesInvoker(AnnualBook book, AnnualEventsBook eventsBook, Map monthMap, AnnualEventsActions actions, int index, int kind) {
        this.kind = kind; this.book = book; this.eventsBook = eventsBook; this.monthMap = monthMap; this.actions = actions; this.index = index;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            // The first argument must be a Composer and the second an Integer; anything else throws
            // ClassCastException here.
            case 0:  return AnnualBookEventsPagesKt.flowChapter(book, eventsBook, monthMap, actions, index, (Composer) a, (Integer) b);
            default: return AnnualBookEventsPagesKt.eventsChapter(book, eventsBook, monthMap, actions, index, (Composer) a, (Integer) b);
        }
    }
}
