/*
 * Forwards a title, a subtitle and two ints, with the composer and flags, to BookPreface$lambda$0,
 * ToneChip or OverloadPatterns$lambda$20$lambda$15, chosen by kind.
 */
package com.welnorio.app.books;

/** 双参组合 lambda，转发到 {@code BookPrefaceKt}、{@code MonthlyBookEventsPagesKt}、{@code PersonalBookTopicFiguresKt}。 */
public final class PrefaceTopicLambda implements h3.e_2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final int index;
    public final int count;

    /**
     * The ints come first: sectionId becomes index and childIndex becomes count, then kind, then
     * the two strings. sectionId, childIndex and kind are all ints, so passing them in the wrong
     * order still compiles.
     */
    public PrefaceTopicLambda(int sectionId, int childIndex, int kind, String title, String subtitle) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.index = sectionId;
        this.count = childIndex;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 renders the preface and kind 1 the tone chip. Any other kind renders the overload
        // pattern content, with the same six arguments in every branch.
        switch (this.kind) {
            case 0: {
                return BookPrefaceKt.BookPreface$lambda$0(this.title, this.subtitle, this.index, this.count, (L.m_2) p1, (Integer) p2);
            }
            case 1: {
                return MonthlyBookEventsPagesKt.ToneChip(this.title, this.subtitle, this.index, this.count, (L.m_2) p1, (Integer) p2);
            }
            default: {
                return PersonalBookTopicFiguresKt.OverloadPatterns$lambda$20$lambda$15(this.title, this.subtitle, this.index, this.count, (L.m_2) p1, (Integer) p2);
            }
        }
    }
}
