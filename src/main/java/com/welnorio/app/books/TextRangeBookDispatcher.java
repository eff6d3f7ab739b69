/*
 * Captures a String and two ints and, when called with two arguments, passes startIndex, text and
 * endIndex, then the first argument cast to L.m_2 and the second unboxed as an int. The target is
 * BooksScreenKt.invokeShelfGroupTitle for variant 0,
 * DevMonthlyBookPreviewKt.devMonthlyBookV21PreviewContent for 1, and
 * MonthlyBookReaderKt.SectionNumber2 for any other value.
 */
package com.welnorio.app.books;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class TextRangeBookDispatcher implements h3.e_2 {
    public final int variant;
    public final int startIndex;
    public final String text;
    public final int endIndex;

    /**
     * Takes text first, although every target receives startIndex first and text second.
     */
    public TextRangeBookDispatcher(String text, int startIndex, int endIndex, int variant) {
        this.variant = variant;
        this.text = text;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * This three-argument form fixes variant at 2, which the switch handles in its default branch,
     * so it always calls SectionNumber2.
     */
    public TextRangeBookDispatcher(String text, int startIndex, int endIndex) {
        this.variant = 2;
        this.startIndex = startIndex;
        this.text = text;
        this.endIndex = endIndex;
    }

    @Override
    public Object invoke(Object arg, Object changedRaw) {
        switch (variant) {
            case 0: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return BooksScreenKt.invokeShelfGroupTitle(this.startIndex, this.text, this.endIndex, composer, changed);
            }
            case 1: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return DevMonthlyBookPreviewKt.devMonthlyBookV21PreviewContent(this.startIndex, this.text, this.endIndex, composer, changed);
            }
            default: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return MonthlyBookReaderKt.SectionNumber2(this.startIndex, this.text, this.endIndex, composer, changed);
            }
        }
    }
}
