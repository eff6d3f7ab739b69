/*
 * Defines five follow-up topics, each pairing a lowercase key with a display title. Both are fixed
 * per constant and read through the getters.
 */
package com.welnorio.app.books;

/** 月度跟进话题分类（{@code key} + 中文标题）。 */
public enum MonthlyFollowupTopic {
    WORK("work", "\u5de5\u4f5c"),
    RELATIONSHIPS("relationships", "\u5173\u7cfb"),
    HEALTH("health", "\u8eab\u5fc3"),
    WEALTH("wealth", "\u8d22\u52a1"),
    /**
     * The key of SELF_INSIGHT is "self", not the constant name. Lookups by key must compare
     * getKey() rather than name().
     */
    SELF_INSIGHT("self", "\u81ea\u6211");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String key;
    private final String title;

    MonthlyFollowupTopic(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getTitle() {
        return this.title;
    }
}
