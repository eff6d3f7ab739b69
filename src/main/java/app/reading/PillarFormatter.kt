/*
 * Turns a DailyPrompt into display text: a header joined from its calendar lines, and a short
 * sentence built from its relation facts.
 */
package app.reading

import app.net.DailyPrompt

object PillarFormatter {
    // Maps a full relation name to the short label used in the sentence.
    private val relationLabels = mapOf(
        "相冲" to "冲", "六合" to "合", "相害" to "害", "相刑" to "刑",
        "自刑" to "自刑"
    )

    fun formatHeader(p: DailyPrompt): String {
        // A null title becomes empty, and all empty parts are dropped so no stray separators
        // appear.
        return listOf(p.calendar.titleLine ?: "", p.calendar.mainLine, p.calendar.subLine)
            .filter { it.isNotEmpty() }.joinToString(" · ")
    }

    fun describePillars(p: DailyPrompt): String? {
        // Only the first fact picks the branch and relation; with no facts, there is no sentence.
        val rel = p.displayRelationFacts.firstOrNull() ?: return null
        // Names missing from the map are used in full.
        val typeLabel = relationLabels[rel.name] ?: rel.name
        // Collects each pillar matching both branch and name, with 柱 swapped for 支.
        val yours = p.displayRelationFacts
            .filter { it.branch == rel.branch && it.name == rel.name }
            .map { it.pillar.replace("柱", "支") }
            .joinToString("、")
        return "${p.dayGanZhi.take(1)}${typeLabel}你$yours${rel.branch}"
    }
}
