/*
 * Sends a two-argument call, with the captured items, mapper and index, to one of three atlas
 * renderers. Selector 0 goes to MonthlyBookReaderKt.renderAtlas, 1 to
 * PersonalBookArchiveKt.bookAtlasContent, and anything else to personalBookAtlas.
 */
package com.welnorio.app.books;

import java.util.List;

public final class MonthlyBookSectionDispatch implements h3.e_2 {
    public final List items;
    public final h3.c_2 mapper;
    public final int index;
    public final int selector;

    /**
     * Takes index and selector first and items last, whereas the targets receive items, then
     * mapper, then index.
     */
    public MonthlyBookSectionDispatch(int index, int selector, h3.c_2 mapper, List items) {
        this.selector = selector;
        this.items = items;
        this.mapper = mapper;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        L.m_2 composer = (L.m_2) composerArg;
        int changed = (Integer) changedArg;
        switch (selector) {
            case 0:
                return MonthlyBookReaderKt.renderAtlas(items, mapper, index, composer, changed);
            case 1:
                return PersonalBookArchiveKt.bookAtlasContent(items, mapper, index, composer, changed);
            default:
                return PersonalBookArchiveKt.personalBookAtlas(items, mapper, index, composer, changed);
        }
    }
}
