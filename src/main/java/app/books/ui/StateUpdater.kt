/*
 * Wraps a nullable topic state as a callback that stores each topic passed to it.
 */
package app.books.ui

import androidx.compose.runtime.MutableState
import com.welnorio.app.books.BookTopic

private class StateUpdater(private val state: MutableState<BookTopic?>) : (BookTopic) -> Unit {
    override fun invoke(nextTopic: BookTopic) { state.value = nextTopic }

}
