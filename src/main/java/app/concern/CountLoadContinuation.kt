package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.account2.AbstractValueDecoder

/**
 * Runs in order: a non-forced dashboard load, a refresh request, then the unread count is written
 * into refreshKey.
 */
internal suspend fun countLoadContinuation(observatoryApi: AccountViewModel, refreshKey: MutableState<Int>) {
    observatoryApi.loadDashboard(false)
    observatoryApi.requestRefresh()
    refreshKey.value = AbstractValueDecoder.countUnreadNotifications()
}
