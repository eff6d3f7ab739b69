/*
 * Holds a book, a date-selection callback and an index. Each two-argument invoke passes them, with
 * the composer and flags, to one of two MonthlyEventsSection content functions.
 */
package com.welnorio.app.books;

/** 带索引的双参组合 lambda，转发到 {@code MonthlyBookEventsPagesKt} 的事件分区内容。 */
public final class MonthlyEventsIndexLambda implements h3.e_2 {
    public final int kind;
    public final MonthlyBook book;
    public final h3.c_2 callback;
    public final int index;

    /**
     * The parameter selectDate lands in callback and count lands in index. Kind is the last
     * argument.
     */
    public MonthlyEventsIndexLambda(MonthlyBook book, h3.c_2 selectDate, int count, int kind) {
        this.kind = kind;
        this.book = book;
        this.callback = selectDate;
        this.index = count;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 calls the $lambda$20$lambda$19$lambda$18 variant, and every other kind, negatives
        // included, calls the $lambda$22$lambda$21$lambda$20 variant. Both receive identical
        // arguments, with p1 cast to L.m_2 and p2 passed as a boxed Integer.
        switch (this.kind) {
            case 0: {
                return MonthlyBookEventsPagesKt.MonthlyEventsSection$lambda$20$lambda$19$lambda$18(
                        this.book,
                        this.callback,
                        this.index,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
            default: {
                return MonthlyBookEventsPagesKt.MonthlyEventsSection$lambda$22$lambda$21$lambda$20(
                        this.book,
                        this.callback,
                        this.index,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
        }
    }
}
