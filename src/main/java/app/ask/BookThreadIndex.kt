/*
 * Filters the readings down to the ones that pass canConsult and orders them for a given topic.
 * lastTimes holds each book's latest update time. booksFor sorts on that time first, and then on
 * the topic.
 */
package app.ask

import app.common.canConsult
import app.net.AskThread
import com.welnorio.app.books.Reading

class BookThreadIndex(
    books: List<Reading>,
    threads: List<AskThread>,
) {
    val books: List<Reading> = books.filter { it.canConsult() }
    private val bookIds = this.books.map { it.id }.toSet()

    // Latest activity per book, taken only from main/ask threads that have posts.
    val lastTimes: Map<String, Long> = threads
        .filter { (it.kind == "main" || it.kind == "ask") && it.rounds > 0 && it.updated > 0 && it.readingId in bookIds }
        .groupBy { it.readingId }
        .mapValues { rows -> rows.value.maxOf { it.updated } }

    fun booksFor(topic: String?): List<Reading> {
        // Books with no qualifying thread count as time 0. Ties then go to positive affinity, then
        // to higher affinity, then to the original list position. Example: two books with no
        // activity and affinities 0 and 3 come out with the affinity-3 book first.
        return books.withIndex()
            .sortedWith(
                compareByDescending<IndexedValue<Reading>> { lastTimes[it.value.id] ?: 0L }
                    .thenByDescending { it.value.topicAffinity(topic) > 0 }
                    .thenByDescending { it.value.topicAffinity(topic) }
                    .thenBy { it.index },
            )
            .map { it.value }
    }
}
