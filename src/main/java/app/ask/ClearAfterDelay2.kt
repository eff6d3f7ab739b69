/*
 * Clears a token-tagged message after two seconds, unless a newer token has replaced it.
 */
package app.ask

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun clearAfterDelay(state: MutableState<Pair<Int, String>?>) {
    val token = state.value?.first ?: return
    delay(2_000)
    if (state.value?.first == token) state.value = null
}
