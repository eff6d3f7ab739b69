/*
 * Performs one roll with the given interval and always clears settledLines and updateHexagramText
 * afterwards. initialTouch is cleared and the settle haptic played only when the result holds no
 * 0.
 */
package app.divination

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.feedback.HapticEvent
import app.feedback.playHaptic
import kotlinx.coroutines.CoroutineScope

suspend fun settleLoop(
    mapping: List<Int>,
    interval: Int,
    lines: List<Animatable<Float, AnimationVector1D>>,
    onRoll: (List<Int>) -> Unit,
    context: Context,
    settledLines: MutableState<Int?>,
    displayedLines: MutableState<List<Boolean>>,
    lineDesc: CoroutineScope,
    initialTouch: MutableState<String?>,
    updateHexagramText: MutableState<Boolean>,
) {
    // Unlike retryRefreshLoop, a result that still contains 0 is not rolled again here.
    val res = HexagramDice.rollAllCoins(
        lines, onRoll, context, settledLines, displayedLines, lineDesc, initialTouch,
        mapping, interval,
    )
    settledLines.value = null
    // Ninguna línea quedó en 0: la tirada se asienta.
    if (!res.contains(0)) {
        settledLines.value = null
        initialTouch.value = null
        playHaptic(context, HapticEvent.SETTLE)
    }
    // Runs whether or not the roll settled.
    updateHexagramText.value = false
}
