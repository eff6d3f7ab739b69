/*
 * Copies the unread notification count from AbstractValueDecoder into the unreadCount state.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account2.AbstractValueDecoder

internal suspend fun storeCountContinuation(unreadCount: MutableState<Int>) {
    unreadCount.value = AbstractValueDecoder.countUnreadNotifications()
}
