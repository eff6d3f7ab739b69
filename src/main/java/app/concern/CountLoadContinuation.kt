package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel

/**
 * Runs in order: a non-silent dashboard load, a refresh request, then the unread count is written
 * into refreshKey.
 */
internal suspend fun countLoadContinuation(observatoryApi: AccountViewModel, refreshKey: MutableState<Int>) {
    observatoryApi.loadDashboard(silent = false)
    observatoryApi.requestRefresh()
    refreshKey.value = countUnreadNotifications()
}
