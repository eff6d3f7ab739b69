/*
 * Keeps a string, a span list and styling values captured once. Each time it is invoked with a
 * TextView, it passes all of them plus that view to applyQuoteStyling and returns the result.
 */
package com.welnorio.app.books;

import androidx.compose.ui.unit.Density;

import android.widget.TextView;

import app.theme2.Rung;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

// 单参回调：把捕获的文本与样式参数应用到传入的 TextView。
public final class SelectableBookTextBinder implements Function1 {
    public final String text;
    public final List spans;
    public final long seed;
    public final Rung style;
    public final boolean selectable;
    public final Density colors;
    public final IntRange callbacks;

    public SelectableBookTextBinder(String text, List spans, long seed, Rung style, boolean selectable, Density colors, IntRange callbacks) {
        this.text = text; this.spans = spans; this.seed = seed; this.style = style;
        this.selectable = selectable; this.colors = colors; this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object a) {
        // The argument must be a TextView; any other type throws ClassCastException before
        // applyQuoteStyling runs.
        return SelectableBookTextKt.applyQuoteStyling(text, spans, seed, style, selectable, colors, callbacks, (TextView)a);
    }
}
