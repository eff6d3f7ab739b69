package app.concern

import androidx.compose.runtime.MutableState

/**
 * Replaces unreadCount with a fresh count rather than adjusting the old value.
 */
internal suspend fun storeCountContinuation(unreadCount: MutableState<Int>) {
    unreadCount.value = countUnreadNotifications()
}
