/*
 * Holds one month's book as a serializable record. Every field has a default, so decoding fills in
 * any key that is absent. The record then decides from its content version and its content whether
 * the book can be shown. The closing questions are kept as raw JSON under the key
 * "closingQuestions" instead of typed objects.
 */
package com.welnorio.app.books

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class MonthlyBook(
    val id: String = "",
    val profileId: String = "",
    val version: Int = 0,
    val contentVersion: String = "",
    val periodKey: String = "",
    val created: Long = 0,
    val yearLabel: String = "",
    val monthLabel: String = "",
    val periodTitle: String = "",
    val dateRange: String = "",
    val contextLine: String = "",
    val theme: String = "",
    val monthGanZhi: String? = null,
    val monthTenGod: String? = null,
    val alignment: String? = null,
    val monthStep: String? = null,
    val patternMonthLine: String? = null,
    val core: MonthlyBookCore = MonthlyBookCore(),
    val overview: List<String> = emptyList(),
    val forces: List<MonthlyBookForce> = emptyList(),
    val aspects: List<MonthlyBookAspect> = emptyList(),
    val stages: List<MonthlyBookStage> = emptyList(),
    val decisions: List<MonthlyBookDecision> = emptyList(),
    val actions: List<String> = emptyList(),
    val cautions: List<String> = emptyList(),
    val evidence: List<String> = emptyList(),
    val disclaimer: String = "",
    val generation: String = "",
    val timing: String? = null,
    val readingHighlights: List<String>? = null,
    // "events" marks a book laid out around its events list.
    val layout: String? = null,
    val summary: String? = null,
    val opening: String? = null,
    val glance: List<MonthlyBookGlance> = emptyList(),
    val coverDays: List<MonthlyBookDay> = emptyList(),
    val events: List<MonthlyBookEvent> = emptyList(),
    val segments: List<MonthlyBookSegment> = emptyList(),
    val others: List<MonthlyBookOther> = emptyList(),
    val concerns: List<MonthlyBookConcern> = emptyList(),
    val checks: List<MonthlyBookCheck> = emptyList(),
    val reasoning: String? = null,
    val keyDays: MonthlyBookKeyDays? = null,
    @SerialName("closingQuestions") val closingQuestionsJson: JsonElement? = null
) {
    // Both conditions are needed: a book marked "events" with an empty events list is not treated
    // as the events layout, so it cannot count as readable on that ground.
    val isEventsLayout: Boolean get() = layout == "events" && events.isNotEmpty()
    /** Maps an event id to its 1-based position in [events], or null when absent or not found. */
    fun eventNumber(eventId: String?): Int? {
        if (eventId.isNullOrEmpty()) return null
        // When no event matches, indexOfFirst gives -1, which becomes null. With duplicate ids the
        // first match wins, so ids [a, b, b] map b to 2.
        val i = events.indexOfFirst { it.id == eventId }
        return if (i >= 0) i + 1 else null
    }
    // A book is readable when it carries the current content version or one of the
    // accepted legacy versions, and has some content to show.
    val isCurrentContent: Boolean get() = contentVersion == CURRENT_CONTENT_VERSION
    // Example: "monthly-book-v20" with an empty overview and aspects but layout "events" and one
    // event is readable. "monthly-book-v17" is never readable, whatever its content.
    val isReadable: Boolean get() = (isCurrentContent || contentVersion in READABLE_LEGACY_VERSIONS) &&
        (overview.isNotEmpty() || aspects.isNotEmpty() || isEventsLayout)

    companion object {
        // Versions are compared by exact string equality, so the default empty contentVersion
        // matches neither this value nor the legacy set.
        const val CURRENT_CONTENT_VERSION = "monthly-book-v22"
        private val READABLE_LEGACY_VERSIONS = setOf("monthly-book-v21", "monthly-book-v20", "monthly-book-v19", "monthly-book-v18")
    }
}
