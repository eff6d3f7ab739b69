package com.welnorio.app.books;

public final class AnnualBookEventsMapper implements h3.c_2 {
    public final long id;
    public final float scale;

    /**
     * Arguments arrive as scale then id, the reverse of leftRailDrawBehind's order.
     */
    public AnnualBookEventsMapper(float scale, long id) {
        this.id = id;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object value) {
        g0.e_2 ctx = (g0.e_2) value;
        return AnnualBookEventsPagesKt.leftRailDrawBehind(id, scale, ctx);
    }
}
