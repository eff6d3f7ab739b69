/*
 * Clears the pending pair after 1,200 ms unless a pair with another first value replaced it
 * meanwhile.
 */
package app.ask

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun clearAfterDelay(pendingState: MutableState<Pair<Int, String>?>) {
    val pending = pendingState.value ?: return
    val startedAt = pending.first
    delay(1_200)
    if (pendingState.value?.first == startedAt) pendingState.value = null
}
