/*
 * Makes one call to source with the current amount, accountId and note plus the fixed query, then
 * publishes the reply.
 */
package app.concern

import androidx.compose.runtime.MutableState

/**
 * 一次性异步加载：置 loading，调用 source，失败时回调 onFailure，否则写入 result。
 */
class SummaryLoader(
    private val source: suspend (amount: Int, days: Int?, subject: String?, query: String) -> String?,
    private val query: String,
    private val onFailure: () -> Unit,
    private val loading: MutableState<Boolean>,
    private val result: MutableState<String?>,
    private val amount: MutableState<Int>,
    private val accountId: MutableState<Int?>,
    private val note: MutableState<String?>,
) {
    suspend operator fun invoke() {
        loading.value = true
        result.value = null
        val reply = source(amount.value, accountId.value, note.value, query)
        // loading is cleared before the branch, so it drops whether or not the reply is null; an
        // exception from source skips this line and leaves loading true.
        loading.value = false
        if (reply == null) onFailure() else result.value = reply
    }
}
