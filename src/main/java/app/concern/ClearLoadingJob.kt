/*
 * Runs fetchProfileDigest with the captured list, query and states, then clears finished.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.net.CreditEntry

/**
 * 一次性异步加载：调用 [fetchProfileDigest]，完成后把 finished 置为 false。
 */
class ClearLoadingJob(
    private val items: List<CreditEntry>,
    private val query: String,
    private val loading: MutableState<Boolean>,
    private val ready: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val count: MutableState<Int>,
    private val categoryId: MutableState<Int?>,
    private val note: MutableState<String?>,
    private val reason: MutableState<String?>,
    private val finished: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        fetchProfileDigest(items, query, loading, ready, busy, count, categoryId, note, reason)
        // This line is reached only after fetchProfileDigest returns normally; if it throws or the
        // coroutine is cancelled, finished keeps its previous value.
        finished.value = false
    }
}
