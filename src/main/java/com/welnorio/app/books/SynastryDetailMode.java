/*
 * Lists the two detail modes, GUIDE then FULL. The entries list built from values() keeps that
 * order.
 */
package com.welnorio.app.books;

/** 合盘阅读的详情模式 (GUIDE/FULL)。 */
public enum SynastryDetailMode {
    GUIDE,
    FULL;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
