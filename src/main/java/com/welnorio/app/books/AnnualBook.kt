/*
 * Holds one annual book as decoded with kotlinx.serialization, where every property has a default,
 * so a JSON object that omits keys still decodes into empty strings, zeros, empty lists or nulls.
 * Sections whose shape this class does not model stay as raw JsonElement values for other code to
 * read. The getters derive values from the stored data: the annual ganZhi comes from the chart
 * layers, and the readability check combines the list sections with the events-layout test. These
 * getters have no backing fields, so they are recomputed on every read.
 */
package com.welnorio.app.books

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * 一年书的数据模型。
 *
 * 以 `*Json` 结尾的字段按原样保留为 [JsonElement]，序列化名去掉 `Json` 后缀（如 [layoutJson] ↔ `layout`）。
 */
@Serializable
data class AnnualBook(
    val id: String = "",
    val profileId: String = "",
    val version: Int = 0,
    val contentVersion: String = "",
    val year: Int = 0,
    val yearKey: String = "",
    val created: Long = 0,
    val yearLabel: String = "",
    val flowYearLabel: String = "",
    val dateRange: String = "",
    val contextLine: String = "",
    val patternYearLine: String? = null,
    val theme: String = "",
    val core: AnnualBookCore = AnnualBookCore(),
    val overview: List<String> = emptyList(),
    val forces: List<MonthlyBookForce> = emptyList(),
    val aspects: List<MonthlyBookAspect> = emptyList(),
    val roadmap: List<AnnualBookMonth> = emptyList(),
    val phases: List<AnnualBookPhase> = emptyList(),
    val decisions: List<MonthlyBookDecision> = emptyList(),
    val actions: List<String> = emptyList(),
    val cautions: List<String> = emptyList(),
    val precision: AnnualBookPrecision = AnnualBookPrecision(),
    val evidence: List<String> = emptyList(),
    val disclaimer: String = "",
    val generation: String = "",
    val chart: PeriodicBookChart? = null,
    @SerialName("layout") val layoutJson: JsonElement? = null,
    @SerialName("summary") val summaryJson: JsonElement? = null,
    @SerialName("opening") val openingJson: JsonElement? = null,
    @SerialName("yearDirection") val yearDirectionJson: JsonElement? = null,
    @SerialName("glance") val glanceJson: JsonElement? = null,
    @SerialName("coverMonths") val coverMonthsJson: JsonElement? = null,
    @SerialName("events") val eventsJson: JsonElement? = null,
    @SerialName("months") val monthsJson: JsonElement? = null,
    @SerialName("yearPhases") val yearPhasesJson: JsonElement? = null,
    @SerialName("others") val othersJson: JsonElement? = null,
    @SerialName("concerns") val concernsJson: JsonElement? = null,
    @SerialName("checks") val checksJson: JsonElement? = null,
    @SerialName("reasoning") val reasoningJson: JsonElement? = null,
    @SerialName("currentMonthId") val currentMonthIdJson: JsonElement? = null,
    @SerialName("nextYearHint") val nextYearHintJson: JsonElement? = null,
    @SerialName("readingDate") val readingDateJson: JsonElement? = null,
    @SerialName("closingQuestions") val closingQuestionsJson: JsonElement? = null
) {
    /** 流年干支：从 [chart] 的 layers 中取 id 为 annual 的层的 ganZhi；缺失或为空时为 null。 */
    val annualGanZhi: String?
        get() = chart?.layers?.firstOrNull { it.id == "annual" }?.ganZhi?.takeIf { it.isNotEmpty() }

    // Hands the whole book to AnnualEventsBook.isEvents, which makes the layout decision.
    // isReadable depends on this result. For example, a book with an empty overview, aspects and
    // roadmap is still readable when this returns true. If it returns false, that book counts as
    // an empty shell.
    val isEventsLayout: Boolean
        get() = AnnualEventsBook.isEvents(this)

    /** Structurally usable (not a half-empty shell). */
    val isReadable: Boolean
        get() = overview.isNotEmpty() || aspects.isNotEmpty() || roadmap.isNotEmpty() || isEventsLayout
}
