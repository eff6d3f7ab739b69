/*
 * Serializable quote location; any numeric field absent from JSON decodes as zero, any string as
 * empty.
 */
package app.net

import kotlinx.serialization.Serializable

/** 摘录在原文中的引用位置。 */
@Serializable
data class DailyExcerptQuoteRef(
    val blockIndex: Int = 0,
    val start: Int = 0,
    val length: Int = 0,
    val hash: String = "",
    val readingId: String = "",
    val bookTitle: String = "",
) {
    companion object
}
