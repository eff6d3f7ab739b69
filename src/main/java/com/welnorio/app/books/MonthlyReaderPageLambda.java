/*
 * Packs the inputs of a monthly book page: the book, two callbacks, a flag, a style value and two
 * ints. It forwards them with the composer and flags to one of four MonthlyBookReaderKt functions
 * selected by kind. Every branch passes the seven captured values in the same order, so the four
 * targets share one parameter layout and only kind tells them apart.
 */
package com.welnorio.app.books;

import I2.f4_2;

/** 双参组合 lambda，转发到 {@code MonthlyBookReaderKt} 的页面内容。 */
public final class MonthlyReaderPageLambda implements h3.e_2 {
    public final int kind;
    public final MonthlyBook book;
    public final h3.a_2 first;
    public final h3.c_2 second;
    public final boolean flag;
    public final f4_2 style;
    public final int index;
    public final int count;

    /**
     * Parameter names differ from field names. onAskFocus becomes first, onToneLabelTapped second,
     * hidePlaceholderFigure flag, quoteSource style, figureReloadTicks index and figureReloadToken
     * count.
     */
    public MonthlyReaderPageLambda(
        MonthlyBook book,
        h3.a_2 onAskFocus,
        h3.c_2 onToneLabelTapped,
        boolean hidePlaceholderFigure,
        f4_2 quoteSource,
        int figureReloadTicks,
        int figureReloadToken,
        int kind
    ) {
        this.kind = kind;
        this.book = book;
        this.first = onAskFocus;
        this.second = onToneLabelTapped;
        this.flag = hidePlaceholderFigure;
        this.style = quoteSource;
        this.index = figureReloadTicks;
        this.count = figureReloadToken;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 goes to MonthlyBookPages$lambda$40, kind 1 to MonthlyBookSections$lambda$41, kind
        // 2 to chartSection, and any other value to MonthlyReaderOpening. For example, kind 3 and
        // kind 7 both render MonthlyReaderOpening.
        switch (this.kind) {
            case 0: {
                return MonthlyBookReaderKt.MonthlyBookPages$lambda$40(
                        this.book,
                        this.first,
                        this.second,
                        this.flag,
                        this.style,
                        this.index,
                        this.count,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
            case 1: {
                return MonthlyBookReaderKt.MonthlyBookSections$lambda$41(
                        this.book,
                        this.first,
                        this.second,
                        this.flag,
                        this.style,
                        this.index,
                        this.count,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
            case 2: {
                return MonthlyBookReaderKt.chartSection(
                        this.book,
                        this.first,
                        this.second,
                        this.flag,
                        this.style,
                        this.index,
                        this.count,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
            default: {
                return MonthlyBookReaderKt.MonthlyReaderOpening(
                        this.book,
                        this.first,
                        this.second,
                        this.flag,
                        this.style,
                        this.index,
                        this.count,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
        }
    }
}
