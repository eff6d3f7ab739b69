package com.welnorio.app.books;

public final class BookPrefaceProvider implements h3.c_2 {
    public final L.b1_2 source;
    public final int selector;

    public BookPrefaceProvider(L.b1_2 source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        // Selector 0 yields the sample-section layer; every other value, negatives included, gives
        // the chapter-row layer. Both come from one source.
        switch (selector) {
            case 0:
                return BookPrefaceKt.sampleSectionGraphicsLayer(source, (e0.C_2) value);
            default:
                return BookPrefaceKt.chapterRowGraphicsLayer(source, (e0.C_2) value);
        }
    }
}
