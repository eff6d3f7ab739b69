package app.ask

import app.net.AskThread
import com.welnorio.app.books.Reading

/**
 * Route into an ask thread about a reading, with an optional draft, quote and matter id.
 */
data class AskRoute(
    val thread: AskThread,
    val reading: Reading,
    val draft: String? = null,
    val quote: PeriodicQuoteSource? = null,
    val matterId: String? = null,
) {
    /** The same thread and reading with draft, quote and matter id cleared. */
    fun withoutDraft() = copy(draft = null, quote = null, matterId = null)
}

/** The ask panel's route under the name the thread picker (ReadingPickHandler) uses. */
typealias ThreadSelection = AskRoute

/** The ask panel's route under the name InflightStateUpdater uses. */
typealias AskSession = AskRoute
