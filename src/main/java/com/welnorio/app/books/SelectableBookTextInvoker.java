/*
 * Captures the ten inputs of a spanned, selectable text block and, when called with a Composer and
 * an integer, renders it through spannedSelectableText with those inputs in declaration order and
 * the two call arguments appended.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.theme2.Rung;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.IntRange;

public final class SelectableBookTextInvoker implements Function2 {

    public final String text;
    public final List spans;

    public final Rung style;
    public final long offset;
    public final boolean selectable;

    public final Modifier colors;
    public final Function3 onTap;
    public final IntRange modifierState;
    /**
     * startIndex and endIndex are passed after the IntRange without any check here that they lie
     * inside it or that start does not exceed end.
     */
    public final int startIndex;
    public final int endIndex;

    public SelectableBookTextInvoker(String text, List spans, Rung style, long offset, boolean selectable, Modifier colors, Function3 onTap, IntRange modifierState, int startIndex, int endIndex) {
        super();
        this.text = text;
        this.spans = spans;
        this.style = style;
        this.offset = offset;
        this.selectable = selectable;
        this.colors = colors;
        this.onTap = onTap;
        this.modifierState = modifierState;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        Composer composer = (Composer) p;
        // A non-Composer first argument, or a second argument that is null or not an Integer,
        // fails here before the text function is called.
        int i = (Integer) p2;
        return SelectableBookTextKt.spannedSelectableText(this.text, this.spans, this.style, this.offset, this.selectable, this.colors, this.onTap, this.modifierState, this.startIndex, this.endIndex, composer, i);
    }
}
