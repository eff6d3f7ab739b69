/*
 * Lists the follow-up topics of an annual book. Each topic pairs a short lowercase key with a
 * display title. Two topics are flagged as timing topics, and getEntries returns every constant in
 * declaration order through the Kotlin enum-entries API.
 */
package com.welnorio.app.books;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnnualFollowupTopic {
    WORK("work", "工作"),
    RELATIONSHIPS("relationships", "关系"),
    HEALTH("health", "身心"),
    WEALTH("wealth", "财务"),
    /**
     * The key is "self", not a lowercase copy of the constant name, so any lookup by key must use
     * getKey rather than name().
     */
    SELF_INSIGHT("self", "自我"),
    ROADMAP("roadmap", "十二流月"),
    PHASES("phases", "四段年路");

    private final String key;
    private final String title;

    AnnualFollowupTopic(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public final String getKey() {
        return key;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Only ROADMAP and PHASES return true; the other five topics return false.
     */
    public final boolean isTiming() {
        return this == ROADMAP || this == PHASES;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static EnumEntries getEntries() {
        return entries;
    }
}
