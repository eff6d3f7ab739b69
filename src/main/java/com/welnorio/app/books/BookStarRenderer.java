/*
 * Forwards a two-argument call to one of three rendering functions, passing the captured scale,
 * label and index. Selector 0 goes to BookPrefaceKt, 1 to PersonalBookFiguresKt, and any other
 * value to ZiweiBoardKt.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class BookStarRenderer implements Function2 {
    public final String label;
    public final float scale;
    public final int index;
    public final int selector;

    /**
     * This three-argument form fixes selector at 1, so invoke always calls natalMarkBlock. Its
     * parameters put scale first, unlike the four-argument form.
     */
    public BookStarRenderer(float scale, String label, int index) {
        this.selector = 1;
        this.scale = scale;
        this.label = label;
        this.index = index;
    }

    public BookStarRenderer(String label, float scale, int index, int selector) {
        this.selector = selector;
        this.label = label;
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
                return BookPrefaceKt.recomposePeriodNumeral(this.scale, this.label, this.index, composer, changed);
            case 1:
                return PersonalBookFiguresKt.natalMarkBlock(this.scale, this.label, this.index, composer, changed);
            // Selector 2 and any value outside 0 and 1 end here.
            default:
                return ZiweiBoardKt.markTagAt(this.scale, this.label, this.index, composer, changed);
        }
    }
}
