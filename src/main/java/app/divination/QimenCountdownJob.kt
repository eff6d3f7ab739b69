/*
 * For the "qimen" mode with a non-null owner and a level still at 0, waits 900 ms, then raises
 * levelState through 1 to 9 at 120 ms steps. After a final 80 ms it sets doneState, about 2060 ms
 * in all.
 */
package app.divination

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class QimenCountdownJob(
    private val mode: String,
    private val owner: QimenPan?,
    private val levelState: MutableIntState,
    private val doneState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (mode != "qimen" || owner == null) return
        if (levelState.intValue == 0) {
            delay(900)
            repeat(9) { idx ->
                levelState.intValue = maxOf(levelState.intValue, idx + 1)
                delay(120)
            }
            delay(80)
            doneState.value = true
        }
    }
}
