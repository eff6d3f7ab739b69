package app.ask

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Picks the two numbers for the user: while [rolling], [first] and [second] run through random
 * numbers for a moment, with a tick of haptic feedback on [view], then settle on the last pair.
 */
class RandomPickAction(
    private val scope: CoroutineScope,
    private val view: View,
    private val rolling: MutableState<Boolean>,
    private val first: MutableState<String>,
    private val second: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        if (rolling.value) return
        rolling.value = true
        scope.launch {
            try {
                repeat(8) {
                    first.value = Random.nextInt(1, 100).toString()
                    second.value = Random.nextInt(1, 100).toString()
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    delay(60L)
                }
            } finally {
                rolling.value = false
            }
        }
    }
}
