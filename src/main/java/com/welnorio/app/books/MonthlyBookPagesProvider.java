/*
 * Captures fifteen values at construction. On each invoke it casts its argument to s.p_2 and
 * passes it last, after all fifteen, to buildChapterList. No field is read or changed apart from
 * that call, so invocations with the same scope repeat the same call with the same arguments.
 */
package com.welnorio.app.books;

import java.util.List;
import java.util.Map;

/** Lazy-list content callback that builds the monthly book's chapter list from the captured state. */
public final class MonthlyBookPagesProvider implements h3.c_2 {
    public final List items;
    public final MonthlyBook monthly;
    public final float scale;
    public final String title;
    public final float scale2;
    public final Map map;
    public final s3.v_2 source;
    public final s.x_2 style;
    public final int index;
    public final h3.c_2 mapper;
    public final V.x_2 style2;
    public final List items2;
    public final L.e0_2 style3;
    public final h3.c_2 mapper2;
    public final L.h0_2 state;

    /**
     * The parameter order differs from both the field order and the buildChapterList argument
     * order. Here scale and scale2 come first and index last, while the call passes items first,
     * index ninth and the scope last.
     */
    public MonthlyBookPagesProvider(float scale, float scale2, s.x_2 style, MonthlyBook monthly, String title, Map map, List items, s3.v_2 source, h3.c_2 mapper, V.x_2 style2, List items2, L.e0_2 style3, h3.c_2 mapper2, L.h0_2 state, int index) {
        this.items = items;
        this.monthly = monthly;
        this.scale = scale;
        this.title = title;
        this.scale2 = scale2;
        this.map = map;
        this.source = source;
        this.style = style;
        this.index = index;
        this.mapper = mapper;
        this.style2 = style2;
        this.items2 = items2;
        this.style3 = style3;
        this.mapper2 = mapper2;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-s.p_2 argument throws ClassCastException before any captured value is used.
        s.p_2 scope = (s.p_2) value;
        L.e0_2 style3 = this.style3;
        h3.c_2 mapper2 = this.mapper2;
        return MonthlyBookReaderKt$MonthlyBookPages$9$2$3$2.buildChapterList(items, monthly, scale, title, scale2, map, source, style, index, mapper, this.style2, items2, style3, mapper2, state, scope);
    }
}
