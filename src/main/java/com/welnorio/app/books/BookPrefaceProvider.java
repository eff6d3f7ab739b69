/*
 * Applies one of two BookPrefaceKt graphics-layer functions to a GraphicsLayerScope argument,
 * reading the captured State. Selector 0 picks the sample-section layer and any other value picks
 * the chapter-row layer.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class BookPrefaceProvider implements Function1 {
    public final State source;
    public final int selector;

    public BookPrefaceProvider(State source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0:
                return BookPrefaceKt.sampleSectionGraphicsLayer(source, (GraphicsLayerScope) value);
            // Any non-zero selector, such as 1 or 5, ends here.
            default:
                return BookPrefaceKt.chapterRowGraphicsLayer(source, (GraphicsLayerScope) value);
        }
    }
}
