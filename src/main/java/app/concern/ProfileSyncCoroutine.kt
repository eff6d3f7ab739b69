/*
 * Delegates to deleteProgress with null as its first argument, followed by the account view model,
 * threshold, both states and the progress item.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ConcernProgress

suspend fun profileSyncCoroutine(
    deleteThreshold: String,
    omittedVm: ConcernProgress,
    profile: AccountViewModel,
    pendingDeleteCount: MutableState<Set<String>>,
    currentPageSize: MutableState<String?>,
) {
    deleteProgress(null, profile, deleteThreshold, pendingDeleteCount, currentPageSize, omittedVm)
}
