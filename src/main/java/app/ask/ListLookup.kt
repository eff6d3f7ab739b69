/*
 * Acts as a single function object whose behaviour depends on panel. Panels 0 and 1 map an index
 * in s to a list key. Panel 2 writes s as an accessibility description. Any other value looks up a
 * chapter title taken from a regex match. Each branch casts its argument to the type it expects.
 */
package app.ask

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.books.ui.BookGenerationProgress
import app.books.ui.ChapterEntry
import app.net.DailyDayRound
import app.net.WatchListItem

internal class ListLookup(
    private val panel: Int,
    private val s: List<*>
) : (Any?) -> Any? {
    override fun invoke(m: Any?): Any? {
        when (panel) {
            0 -> {
                val m = m as Int
                // Panel 0 uses the item's own id as the key.
                return (s[m] as WatchListItem).id
            }
            1 -> {
                val dr = m as Int
                val userWithWatches = s[dr] as DailyDayRound
                // For example, a round with id 7 gets the key "q-7".
                return "q-" + userWithWatches.id
            }
            2 -> {
                val lq = m as SemanticsPropertyReceiver
                // Items are joined with a full-width comma, so [a, b] becomes "a，b". The branch
                // returns Unit because only the side effect matters.
                val text = s.joinToString("，", transform = { it.toString() })
                lq.contentDescription = text
                return Unit
            }
            else -> {
                val mr = m as MatchResult
                // Group 1 is trimmed, then the numbering and colon patterns are removed, so the
                // result can equal a stored chapter title exactly.
                val title = mr.groupValues[1].trim()
                    .replace(BookGenerationProgress.numberingRegex, "").replace(BookGenerationProgress.colonRegex, "")
                val target = s.indexOfFirst { jp ->
                    (jp as ChapterEntry).title == title
                }
                // Returns the matching chapter's index together with the offset just after the
                // match, or null when no title matches.
                return if (target >= 0) Pair<Int, Int>(target, mr.range.last + 1) else null
            }
        }
    }
}
