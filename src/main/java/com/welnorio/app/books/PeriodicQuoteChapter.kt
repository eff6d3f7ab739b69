/*
 * Looks up and lists a chapter's text blocks by unit and position.
 */
package com.welnorio.app.books

/** A chapter's text blocks, grouped by quote unit. */
internal data class PeriodicQuoteChapter(
    val id: String,
    val title: String,
    val units: Map<Int, List<String>>,
) {
    /**
     * Returns null when either the unit or the ordinal is absent.
     */
    fun block(unit: Int, ordinal: Int): String? = units[unit]?.getOrNull(ordinal)

    /**
     * An unknown unit yields an empty list, and each spot's blockIndex is the block's position in
     * its unit.
     */
    fun spots(unit: Int): List<PeriodicQuoteSpot> = units[unit].orEmpty().mapIndexed { ordinal, text ->
        PeriodicQuoteSpot(
            chapterId = id,
            chapterTitle = title,
            unitId = unit,
            blockIndex = ordinal,
            source = text,
        )
    }
}
