/*
 * Calls fetchMemoryGraphCoroutine with a null first argument and hands its result, along with
 * loadingState and params, to runConcernTask.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ConcernItem

internal suspend fun fetchProfileCoroutine(session: AccountViewModel?, errorState: MutableState<String?>, loadingState: MutableState<Boolean>, params: ConcernItem, cacheKey: String?) {
    runConcernTask(loadingState, params, fetchMemoryGraphCoroutine(null, params, session, cacheKey, errorState))
}
