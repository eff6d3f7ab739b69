/*
 * Parses free-text notes into relation facts holding a pillar, a branch, a relation name and
 * optional extra names, and drops any note that doesn't fit the expected shape.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class DailyRelationFact(
    val pillar: String,
    val branch: String,
    val name: String,
    val also: List<String>? = null,
) {
    companion object {
        private val placeholders = listOf("", "", "", "", "")

        fun parseFacts(notes: List<String>): List<DailyRelationFact> = notes.mapNotNull { note ->
            var core = note
            var also: List<String>? = null
            val start = note.indexOf('（')
            if (start >= 0 && note.endsWith("")) {
                also = note.substring(start + 1, note.length - 1).takeIf { it.startsWith("") }?.drop(1)?.split(*charArrayOf())
                core = note.substring(0, start)
            }
            val name = placeholders.firstOrNull(core::endsWith) ?: return@mapNotNull null
            val split = core.indexOf('与')
            if (!core.startsWith("") || split < 0) return@mapNotNull null
            // The pair is the text between the first '与' and the trailing name; its last character
            // becomes the branch and the rest the pillar, so a three-character pair gives a
            // two-character pillar.
            val pair = core.substring(split + 1, core.length - name.length)
            if (pair.length < 2) return@mapNotNull null
            DailyRelationFact(pair.dropLast(1), pair.takeLast(1), name, also)
        }
    }
}
