/*
 * Captures a LazyListState and a List and, when invoked, passes them to
 * AnnualBookReaderKt.findChapterAtScroll for variant 0 or to MonthlyBookReaderKt.chapterForPage
 * otherwise, returning the callee's result.
 */
package com.welnorio.app.books;

import java.util.List;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BookListThunk implements Function0 {
    public final int variant;
    public final LazyListState source;
    public final List items;

    /**
     * The constructor order is state, variant, list, unlike the field order. Both targets receive
     * the state first and the list second.
     */
    public BookListThunk(LazyListState source, int variant, List items) {
        this.variant = variant;
        this.source = source;
        this.items = items;
    }


    @Override
    public Object invoke() {
        switch (variant) {
            case 0: {
                return AnnualBookReaderKt.findChapterAtScroll(this.source, this.items);
            }
            default: {
                return MonthlyBookReaderKt.chapterForPage(this.source, this.items);
            }
        }
    }
}
