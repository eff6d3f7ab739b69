/*
 * Hands its nine captured values, in constructor order, to fetchProfileDigest each time it is
 * invoked; unlike ClearLoadingJob, it writes no state of its own afterwards.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.net.CreditEntry

/**
 * 一次性异步加载，委托 [fetchProfileDigest]。
 */
class SyncEntriesJob(
    private val items: List<CreditEntry>,
    private val query: String,
    private val loading: MutableState<Boolean>,
    private val ready: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val count: MutableState<Int>,
    private val categoryId: MutableState<Int?>,
    private val note: MutableState<String?>,
    private val reason: MutableState<String?>,
) {
    suspend operator fun invoke() {
        fetchProfileDigest(items, query, loading, ready, busy, count, categoryId, note, reason)
    }
}
