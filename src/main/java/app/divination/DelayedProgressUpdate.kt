/*
 * Suspends for delayMillis, then raises the int state to progress only if larger, so 40 arriving
 * after 70 leaves 70.
 */
package app.divination

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.max

suspend fun CoroutineScope.DelayedProgressUpdate(delayMillis: Long, progress: Int, state: MutableIntState) {
    delay(delayMillis); state.intValue = max(state.intValue, progress)
}
