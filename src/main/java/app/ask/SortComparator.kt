/*
 * Compares history entries, indexed threads or indexed readings by timestamp, with the mode fixed
 * at construction. Any kind other than 0 or 1 is treated as readings.
 */
package app.ask

import app.net.AskThread
import com.welnorio.app.books.Reading

// Orders newest first.
private class SortComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            0 -> {
                // An entry without a thread falls back to its consultation, which must then be
                // non-null.
                val second = (o2 as HistoryEntry).let { it.thread?.updated ?: it.consultation!!.updated }
                val first = (o1 as HistoryEntry).let { it.thread?.updated ?: it.consultation!!.updated }
                // The arguments are swapped, so later timestamps sort first.
                compareValues(second, first)
            }
            1 -> compareValues(((o2 as IndexedValue<*>).value as AskThread).updated, ((o1 as IndexedValue<*>).value as AskThread).updated)
            else -> compareValues(((o2 as IndexedValue<*>).value as Reading).created, ((o1 as IndexedValue<*>).value as Reading).created)
        }
    }
}
