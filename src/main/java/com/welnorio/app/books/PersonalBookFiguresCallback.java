/*
 * Wraps a composable call. invoke receives the composer and change flags, and calls orbitMarkBlock
 * with the scale and index fixed at construction.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PersonalBookFiguresCallback implements Function2 {
    public final float scale;
    public final int index;

    /**
     * The constructor takes the index first and the scale second, the reverse of the order
     * orbitMarkBlock uses.
     */
    public PersonalBookFiguresCallback(int i, float f) {
        this.scale = f;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        float f = scale;
        return PersonalBookFiguresKt.orbitMarkBlock(f, index, composer, changed);
    }
}
