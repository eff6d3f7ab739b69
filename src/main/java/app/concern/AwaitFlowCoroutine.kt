/*
 * Passes the state that holds the notification list, or null, to
 * AbstractValueDecoder.loadNotifications.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account2.AbstractValueDecoder
import app.net.AppNotification

private suspend fun awaitFlowCoroutine(getNextProcess: MutableState<List<AppNotification>?>) {
    AbstractValueDecoder.loadNotifications(getNextProcess)
}
