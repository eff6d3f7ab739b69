package com.welnorio.app.books;

/** Graphics-layer callback for the preface hero, picked by {@code selector}. */
public final class BookPrefaceMapper implements h3.c_2 {
    public final l.d_2 source;
    public final int selector;

    public BookPrefaceMapper(l.d_2 source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        // Selectors 0 and 1 pick the scale and stroke layers; every other value, negatives
        // included, gets the offset layer. All three share one captured source.
        switch (selector) {
            case 0:
                return BookPrefaceKt.prefaceHeroScaleGraphicsLayer(source, (e0.C_2) value);
            case 1:
                return BookPrefaceKt.prefaceHeroStrokeGraphicsLayer(source, (e0.C_2) value);
            default:
                return BookPrefaceKt.prefaceHeroOffsetGraphicsLayer(source, (e0.C_2) value);
        }
    }
}
