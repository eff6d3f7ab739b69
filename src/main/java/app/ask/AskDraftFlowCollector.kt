package app.ask

import app.draft.DraftFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that suspends once on [DraftFlow.await] of its [source].
 */
class AskDraftFlowCollector(private val source: DraftFlow) {
    /**
     * Returns only once await returns, and throws if it throws.
     */
    suspend fun collectDrafts(scope: CoroutineScope) {
        source.await()
    }
}
