/*
 * Forwards a GraphicsLayerScope argument to one of three BookPrefaceKt layer functions, each
 * reading the same captured Animatable. Selector 0 picks the scale layer, 1 the stroke layer, and
 * any other value the offset layer.
 */
package com.welnorio.app.books;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

/** Graphics-layer callback for the preface hero, picked by {@code selector}. */
public final class BookPrefaceMapper implements Function1 {
    public final Animatable source;
    public final int selector;

    public BookPrefaceMapper(Animatable source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0:
                return BookPrefaceKt.prefaceHeroScaleGraphicsLayer(source, (GraphicsLayerScope) value);
            case 1:
                return BookPrefaceKt.prefaceHeroStrokeGraphicsLayer(source, (GraphicsLayerScope) value);
            // Reached by every selector other than 0 and 1, for example 2 or -1.
            default:
                return BookPrefaceKt.prefaceHeroOffsetGraphicsLayer(source, (GraphicsLayerScope) value);
        }
    }
}
