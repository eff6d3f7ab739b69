/*
 * Captures a start date, end date, anchor date, a map of events by date, the book, a callback, a
 * state object and a count. On each invoke it replays all eight values with the composer and flags
 * into one of two MonthlyCalendarCard content functions chosen by kind. The values are fixed at
 * construction and passed unchanged, so every run rebuilds the calendar content from the same
 * inputs.
 */
package com.welnorio.app.books;

import java.time.LocalDate;
import java.util.Map;

/** 双参组合 lambda，转发到 {@code MonthlyBookEventsPagesKt} 的日历卡片内容。 */
public final class MonthlyEventsLambda implements h3.e_2 {
    public final int kind;
    public final LocalDate startDate;
    public final LocalDate endDate;
    public final LocalDate anchorDate;
    /**
     * The map is raw-typed and kept as the same reference the caller passed. Later changes the
     * caller makes to it are seen by subsequent invokes.
     */
    public final Map eventsByDate;
    public final MonthlyBook book;
    public final h3.c_2 callback;
    public final X.q_2 state;
    public final int count;

    /**
     * The arguments arrive in the order the target functions take them, with kind appended last.
     * Keep that order when adding fields, because invoke passes them positionally.
     */
    public MonthlyEventsLambda(
        LocalDate startDate,
        LocalDate endDate,
        LocalDate anchorDate,
        Map eventsByDate,
        MonthlyBook book,
        h3.c_2 callback,
        X.q_2 state,
        int count,
        int kind
    ) {
        this.kind = kind;
        this.startDate = startDate;
        this.endDate = endDate;
        this.anchorDate = anchorDate;
        this.eventsByDate = eventsByDate;
        this.book = book;
        this.callback = callback;
        this.state = state;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 selects the $lambda$10 variant and every other value selects the $lambda$5
        // variant, both with the same argument list.
        switch (this.kind) {
            case 0: {
                return MonthlyBookEventsPagesKt.MonthlyCalendarCard$lambda$14$lambda$13$lambda$10(
                        this.startDate,
                        this.endDate,
                        this.anchorDate,
                        this.eventsByDate,
                        this.book,
                        this.callback,
                        this.state,
                        this.count,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
            default: {
                return MonthlyBookEventsPagesKt.MonthlyCalendarCard$lambda$14$lambda$13$lambda$5(
                        this.startDate,
                        this.endDate,
                        this.anchorDate,
                        this.eventsByDate,
                        this.book,
                        this.callback,
                        this.state,
                        this.count,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
        }
    }
}
