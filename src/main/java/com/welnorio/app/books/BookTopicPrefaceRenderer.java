/*
 * Passes a two-argument call, plus the captured target, scale and index, to one of three drawing
 * functions. The selector picks both the function and the cast applied to target: BookTopic for 0,
 * ZiweiChart.Star for 1, and ZiweiChart.Palace otherwise.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class BookTopicPrefaceRenderer implements Function2 {
    /**
     * Stored untyped, so a target that doesn't match the selector is only caught as a
     * ClassCastException inside invoke.
     */
    public final Object target;
    public final float scale;
    public final int index;
    public final int selector;

    public BookTopicPrefaceRenderer(Object target, float scale, int index, int selector) {
        this.selector = selector;
        this.target = target;
        this.scale = scale;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (selector) {
            case 0:
                return BookPrefaceKt.recomposeGlyphStroke((BookTopic) this.target, this.scale, this.index, composer, changed);
            case 1:
                return ZiweiBoardKt.starLineAt((ZiweiChart.Star) this.target, this.scale, this.index, composer, changed);
            default:
                return ZiweiBoardKt.palaceCellAt((ZiweiChart.Palace) this.target, this.scale, this.index, composer, changed);
        }
    }
}
