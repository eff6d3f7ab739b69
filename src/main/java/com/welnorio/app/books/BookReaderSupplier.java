/*
 * Wraps one LazyListState and, on each invoke, passes it to one of five reader functions chosen by
 * mode and returns that function's result.
 */
package com.welnorio.app.books;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

// 无参回调：按 mode 从同一个列表状态计算结果。
public final class BookReaderSupplier implements Function0 {
    /**
     * 4 or any value outside 0 to 3 selects hasCoverSection.
     */
    public final int mode;
    public final LazyListState source;

    public BookReaderSupplier(LazyListState source, int mode) { this.mode = mode; this.source = source; }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: return BookReaderChromeKt.readFirstVisibleItem(source);
            case 1: return AnnualBookReaderKt.hasOpeningContent(source);
            case 2: return MonthlyBookReaderKt.isPageVisible(source);
            case 3: return PersonalBookReaderKt.matchesPageFilter(source);
            default:return SynastryReaderKt.hasCoverSection(source);
        }
    }
}
