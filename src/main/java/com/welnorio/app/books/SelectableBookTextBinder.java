package com.welnorio.app.books;

import N2.j0_2;

import android.widget.TextView;

import java.util.List;

// 单参回调：把捕获的文本与样式参数应用到传入的 TextView。
public final class SelectableBookTextBinder implements h3.c_2 {
    public final String text;
    public final List spans;
    public final long seed;
    public final j0_2 style;
    public final boolean selectable;
    public final R0.b_2 colors;
    public final m3.d_2 callbacks;

    public SelectableBookTextBinder(String text, List spans, long seed, j0_2 style, boolean selectable, R0.b_2 colors, m3.d_2 callbacks) {
        this.text = text; this.spans = spans; this.seed = seed; this.style = style;
        this.selectable = selectable; this.colors = colors; this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object a) {
        // The argument must be a TextView. Every call passes the same captured text, spans, seed,
        // style and colors, and only the view varies.
        return SelectableBookTextKt.applyQuoteStyling(text, spans, seed, style, selectable, colors, callbacks, (TextView)a);
    }
}
