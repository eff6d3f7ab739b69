/*
 * Captures a PersonalBookChart, an X.q_2 and two ints and, when called with two arguments, passes
 * those four values followed by the first argument cast to L.m_2 and the second unboxed as an int.
 * The target is PersonalBookArchiveKt.pillarGrid for variant 0, wuxingRing for variant 1 and
 * archivePillarGrid for every other variant.
 */
package com.welnorio.app.books;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class PersonalBookArchiveDispatcher implements h3.e_2 {
    public final int variant;
    public final PersonalBookChart chart;
    public final X.q_2 provider;
    /**
     * Stored unchanged and passed to each target in start, end order, right after the chart and
     * the provider.
     */
    public final int rangeStart;
    public final int rangeEnd;

    public PersonalBookArchiveDispatcher(PersonalBookChart chart, X.q_2 provider, int rangeStart, int rangeEnd, int variant) {
        this.variant = variant;
        this.chart = chart;
        this.provider = provider;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }


    @Override
    public Object invoke(Object arg, Object changedRaw) {
        switch (variant) {
            case 0: {
                L.m_2 composer = (L.m_2) arg;
                // Unboxing throws NullPointerException for a null second argument and
                // ClassCastException for a non-Integer one, before the target is called.
                int changed = (int) changedRaw;
                return PersonalBookArchiveKt.pillarGrid(this.chart, this.provider, this.rangeStart, this.rangeEnd, composer, changed);
            }
            case 1: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return PersonalBookArchiveKt.wuxingRing(this.chart, this.provider, this.rangeStart, this.rangeEnd, composer, changed);
            }
            default: {
                L.m_2 composer = (L.m_2) arg;
                int changed = (int) changedRaw;
                return PersonalBookArchiveKt.archivePillarGrid(this.chart, this.provider, this.rangeStart, this.rangeEnd, composer, changed);
            }
        }
    }
}
