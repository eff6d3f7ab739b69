/*
 * Captures two lists, a label and an int, and forwards them with the composer and flags to one of
 * two targets. One is a lunar phase header in MonthlyBookEventsPagesKt and the other a calendar
 * page in MonthlyBookReaderKt.
 */
package com.welnorio.app.books;

import java.util.List;

/** 双参组合 lambda，转发到 {@code MonthlyBookEventsPagesKt} 与 {@code MonthlyBookReaderKt}。 */
public final class MonthlyReaderLambda implements h3.e_2 {
    public final int kind;
    public final List items;
    public final List labels;
    public final String title;
    public final int index;

    /**
     * The parameters evidence, changing, lunarLabel and priorState fill items, labels, title and
     * index in that order. Kind comes last.
     */
    public MonthlyReaderLambda(List evidence, List changing, String lunarLabel, int priorState, int kind) {
        this.kind = kind;
        this.items = evidence;
        this.labels = changing;
        this.title = lunarLabel;
        this.index = priorState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 calls LunarPhaseHeroHeader$lambda$25$lambda$17 and any other kind calls
        // MonthlyCalendarPage$lambda$7. Both get the four captured values in the same order, so
        // reordering the fields affects both targets at once.
        switch (this.kind) {
            case 0: {
                return MonthlyBookEventsPagesKt.LunarPhaseHeroHeader$lambda$25$lambda$17(
                        this.items,
                        this.labels,
                        this.title,
                        this.index,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
            default: {
                return MonthlyBookReaderKt.MonthlyCalendarPage$lambda$7(
                        this.items,
                        this.labels,
                        this.title,
                        this.index,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
        }
    }
}
