/*
 * Names the two navigation panels, index and bookmarks, and returns them in declaration order as
 * Kotlin enum entries.
 */
package com.welnorio.app.books;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum BookNavigationPanel {
    INDEX,
    BOOKMARKS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static EnumEntries getEntries() {
        return entries;
    }
}
