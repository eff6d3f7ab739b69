/*
 * Lists three mask gradient directions, exposed in declaration order through an entries list built
 * once from values().
 */
package com.welnorio.app.books;

/** 遮罩渐变方向（{@code DIAGONAL} / {@code VERTICAL} / {@code LEADING_TO_TRAILING_THIRD}）。 */
enum MaskDirection {
    DIAGONAL,
    VERTICAL,
    LEADING_TO_TRAILING_THIRD;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
