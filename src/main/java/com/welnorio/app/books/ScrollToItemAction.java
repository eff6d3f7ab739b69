/*
 * Turns a one-argument Integer callback into a scroll request on a captured list: kind 0 forwards
 * to the annual reader's scrollListToItemInScope, and any other kind to the monthly reader's
 * scrollToChapter. Both helpers receive the same scope, list state and fixed index, with the
 * callback's value last.
 */
package com.welnorio.app.books;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ScrollToItemAction implements Function1 {
    public final int kind;
    public final CoroutineScope scope;
    public final LazyListState listState;
    public final int index;

    public ScrollToItemAction(CoroutineScope scope, LazyListState listState, int index, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.listState = listState;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        Object scrollToItemInScope;
        switch (this.kind) {
            case 0:
                // A null or non-Integer value throws when it is unboxed, here and in the default
                // branch.
                int intValue = ((Integer) value).intValue();
                scrollToItemInScope = AnnualBookReaderKt.scrollListToItemInScope(this.scope, this.listState, this.index, intValue);
                return scrollToItemInScope;
            default:
                int chapterValue = ((Integer) value).intValue();
                scrollToItemInScope = MonthlyBookReaderKt.scrollToChapter(this.scope, this.listState, this.index, chapterValue);
                return scrollToItemInScope;
        }
    }
}
