/*
 * Stores AbstractValueDecoder's unread-notification count in the given state, through an internal
 * wrapper around the private suspend function.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account2.AbstractValueDecoder

private suspend fun loadIntValueCoroutine(targetState: MutableState<Int>) {
    targetState.value = AbstractValueDecoder.countUnreadNotifications()
}

/** The entry LoadPagesCoroutine's third launch calls. */
internal suspend fun loadIntValue(targetState: MutableState<Int>) = loadIntValueCoroutine(targetState)
