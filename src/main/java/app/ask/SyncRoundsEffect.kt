/*
 * Restores the cached thread for threadKey, then syncs its rounds, running the two steps one after
 * the other in the same coroutine.
 */
package app.ask

import androidx.compose.runtime.MutableState

internal suspend fun SyncRoundsEffect(
    threadKey: String,
    cached: MutableState<Any?>,
    busy: MutableState<Any?>,
    rounds: MutableState<Any?>,
    question: MutableState<Any?>,
    strings: MutableState<Any?>,
) {
    restoreCachedThread(threadKey, cached, busy)
    syncThreadRounds(rounds, threadKey, question, strings)
}
