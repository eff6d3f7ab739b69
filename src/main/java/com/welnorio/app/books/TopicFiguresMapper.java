package com.welnorio.app.books;

public final class TopicFiguresMapper implements h3.c_2 {
    public final boolean enabled;
    public final long start;
    public final long end;

    public TopicFiguresMapper(long start, long end, boolean enabled) {
        this.enabled = enabled;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object value) {
        // Throws ClassCastException when the argument isn't a g0.e_2; the captured fields pass
        // through unchanged.
        g0.e_2 ctx = (g0.e_2) value;
        return PersonalBookTopicFiguresKt.drawChainLink(enabled, start, end, ctx);
    }
}
