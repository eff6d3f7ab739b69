/*
 * Suspends for delayMillis, then sets the Boolean state to true; it never sets it back to false.
 */
package app.divination

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.DelayedFlagSetter(delayMillis: Long, state: MutableState<Boolean>) {
    delay(delayMillis); state.value = true
}
