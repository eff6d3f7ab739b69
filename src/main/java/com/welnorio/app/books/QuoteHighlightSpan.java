/*
 * Adds no behavior to BackgroundColorSpan. The color int goes straight to its constructor.
 */
package com.welnorio.app.books;

import android.text.style.BackgroundColorSpan;

/** 引文高亮用的背景色 span。 */
final class QuoteHighlightSpan extends BackgroundColorSpan {
    public QuoteHighlightSpan(int color) {
        super(color);
    }
}
