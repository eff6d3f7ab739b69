/*
 * A no-op (String, BookTopic) -> Unit handler whose invoke body is empty.
 */
package app.reading

import com.welnorio.app.books.BookTopic

internal class TopicSelectionIgnorer : Function2<String, BookTopic, Unit> {
    // Ignores the selection.
    override fun invoke(bookId: String, topic: BookTopic) {}
}
