package com.welnorio.app.books;

import java.util.List;

import s.x_2;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BookListThunk implements h3.a_2 {
    public final int variant;
    public final x_2 source;
    public final List items;

    public BookListThunk(x_2 source, int variant, List items) {
        this.variant = variant;
        this.source = source;
        this.items = items;
    }


    @Override
    public Object invoke() {
        // Variant 0 calls findChapterAtScroll and any other value calls chapterForPage, both with
        // source then items.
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
