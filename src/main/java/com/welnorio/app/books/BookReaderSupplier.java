package com.welnorio.app.books;

import s.x_2;

// 无参回调：按 mode 从同一个列表状态计算结果。
public final class BookReaderSupplier implements h3.a_2 {
    public final int mode;
    public final x_2 source;

    public BookReaderSupplier(x_2 source, int mode) { this.mode = mode; this.source = source; }

    @Override
    public final Object invoke() {
        // All five branches read the same list state. A mode of 4 or higher, or a negative one,
        // goes to hasCoverSection.
        switch (mode) {
            case 0: return BookReaderChromeKt$rememberReaderBarCollapsed$1$1.readFirstVisibleItem(source);
            case 1: return AnnualBookReaderKt.hasOpeningContent(source);
            case 2: return MonthlyBookReaderKt.isPageVisible(source);
            case 3: return PersonalBookReaderKt.matchesPageFilter(source);
            default:return SynastryReaderKt.hasCoverSection(source);
        }
    }
}
