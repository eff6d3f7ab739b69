/*
 * Holds one serializable aspect of a monthly book, where absent JSON keys decode to empty
 * defaults, with helpers that read salience and pick the roadmap months named by its timing
 * windows.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class MonthlyBookAspect(
    val id: String = "",
    val title: String = "",
    val verdict: String = "",
    val text: String = "",
    val evidence: List<String> = emptyList(),
    val signals: List<String> = emptyList(),
    val actions: List<String> = emptyList(),
    val avoid: String = "",
    val followups: List<String> = emptyList(),
    /** 视觉权重："main" | "light"。 */
    val salience: String? = null,
    val assertion: String? = null,
    val editorialDepth: String? = null,
    /** 时间窗口；relatedMonths 按其月 id 匹配。 */
    val timingWindows: List<AnnualBookTimingWindow>? = null,
    /** 结构化证据切片。 */
    val evidenceParts: JsonElement? = null,
) {
    /** Normalized evidence split parsed from [evidenceParts]. */
    internal val evidenceSplit: List<AspectEvidencePart>? get() = AspectEvidencePart.parse(evidenceParts)

    /**
     * Salience is compared exactly, so null or any other value makes both isLight and isMain
     * false.
     */
    val isLight: Boolean get() = salience == "light"
    val isMain: Boolean get() = salience == "main"

    /** Months of [roadmap] referenced by [timingWindows]. */
    fun relatedMonths(roadmap: List<AnnualBookMonth>): List<AnnualBookMonth> {
        // Null timingWindows counts as empty and yields no months; repeated month ids collapse in
        // the set.
        val ids = (timingWindows ?: emptyList()).map { it.monthId }.toSet()
        // Results keep roadmap order, not window order: windows naming B then A over roadmap A, B,
        // C return A, B.
        return roadmap.filter { it.id in ids }
    }
}
