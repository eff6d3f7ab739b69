/*
 * Singleton holding a fixed cost of 100 and a check that compares a balance against it.
 */
package com.welnorio.app.books;

public final class TopicConfirmCopy {
    public static final int $stable = 0;
    public static final int COST = 100;
    public static final TopicConfirmCopy INSTANCE;

    private TopicConfirmCopy() {
    }

    static {
        TopicConfirmCopy instance = new TopicConfirmCopy();
        INSTANCE = instance;
    }

    /** True when a known balance is below {@link #COST}. */
    public final boolean short_(Integer balance) {
        // A null balance returns false; for example, 99 gives true and 100 gives false.
        return balance != null && balance < COST;
    }
}
