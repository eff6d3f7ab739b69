package com.welnorio.app.books;

public final class AnnualBookEventsDispatch implements h3.e_2 {
    public final h3.a_2 source;
    public final int index;
    public final int selector;

    public AnnualBookEventsDispatch(int index, int selector, h3.a_2 source) {
        this.selector = selector;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        L.m_2 composer = (L.m_2) composerArg;
        int changed = (Integer) changedArg;
        // Selector 0 calls monthlyBookLink and any other value monthlyBookLinkAlt. The captured
        // source is passed along, not invoked here.
        switch (selector) {
            case 0:
                return AnnualBookEventsPagesKt.monthlyBookLink(source, index, composer, changed);
            default:
                return AnnualBookEventsPagesKt.monthlyBookLinkAlt(source, index, composer, changed);
        }
    }
}
