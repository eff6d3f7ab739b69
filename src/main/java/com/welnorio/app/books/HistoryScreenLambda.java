/*
 * Supplies two-argument content that passes a captured title, callback and index, plus the
 * incoming composer and flags, to one of three functions chosen by kind.
 */
package com.welnorio.app.books;

/** 双参组合 lambda，转发到 {@code MonthlyBookHistoryScreenKt} 与 {@code SynastryResultKt}。 */
public final class HistoryScreenLambda implements h3.e_2 {
    public final int kind;
    public final String title;
    public final h3.a_2 callback;
    public final int index;

    /**
     * The parameters summary, onOpenReading and count fill the fields title, callback and index.
     * Kind comes last.
     */
    public HistoryScreenLambda(String summary, h3.a_2 onOpenReading, int count, int kind) {
        this.kind = kind;
        this.title = summary;
        this.callback = onOpenReading;
        this.index = count;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both arguments are converted before the switch. A null p2 throws NullPointerException on
        // unboxing whatever the kind.
        int kindSwitch = this.kind;
        L.m_2 composer = (L.m_2) p1;
        int flags = (Integer) p2;
        // Kind 0 renders through MonthlyHistoryEventCard and kind 1 through
        // MonthlyHistoryEventListContent. Any other value goes to SynastryResultKt.PanRow.
        switch (kindSwitch) {
            case 0: {
                return MonthlyBookHistoryScreenKt.MonthlyHistoryEventCard(
                        this.title, this.callback, this.index, composer, flags
                );
            }
            case 1: {
                return MonthlyBookHistoryScreenKt.MonthlyHistoryEventListContent(
                        this.title, this.callback, this.index, composer, flags
                );
            }
            default: {
                return SynastryResultKt.PanRow(this.title, this.callback, this.index, composer, flags);
            }
        }
    }
}
