/*
 * Waits 2600 ms plus 140 ms per level, then raises levelState to at least level + 1 and never
 * lowers it. For level 3 this is 3020 ms and a value of at least 4.
 */
package app.divination

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedLevelJob(
    private val level: Int,
    private val levelState: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2600L + level * 140L)
        levelState.intValue = maxOf(levelState.intValue, level + 1)
    }
}
