package app.concern

import androidx.compose.runtime.MutableState
import app.account2.AbstractValueDecoder

private suspend fun awaitFlowCoroutine(getNextProcess: MutableState<NotificationDto?>) {
    // Notifications are loaded straight into the given state holder.
    AbstractValueDecoder.loadNotifications(getNextProcess)
}
