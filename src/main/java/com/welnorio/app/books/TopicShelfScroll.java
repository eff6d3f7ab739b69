package com.welnorio.app.books;

public final class TopicShelfScroll {
    public static final int $stable = 0;
    public static final TopicShelfScroll INSTANCE;

    private TopicShelfScroll() {
    }

    static {
        TopicShelfScroll instance = new TopicShelfScroll();
        INSTANCE = instance;
    }

    /** Clamps the scroll position to the range from zero to a non-negative target index. */
    public final int target(float headIndex, float headOffset, int targetIndex) {
        // The cast truncates toward zero: headIndex 3.7 and headOffset 1.2 give 2, and -0.5 gives
        // 0.
        int offset = (int)(headIndex - headOffset);
        int lower = 0;
        // A negative targetIndex becomes 0, so the third argument is never below lower.
        int clamped = kotlin.ranges.RangesKt.coerceIn(offset, lower, targetIndex < 0 ? 0 : targetIndex);
        return clamped;
    }
}
