/*
 * Rolls again, one pass at a time, until the shared mapping holds no 0. It then clears
 * settledLines and initialTouch, plays the settle haptic and resets updateHexagramText. mapping is
 * an ObjectRef, so each new result is visible to its holder between passes.
 */
package app.divination

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.feedback.HapticEvent
import app.feedback.playHaptic
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun retryRefreshLoop(
    mapping: Ref.ObjectRef<List<Int>>,
    lines: List<Animatable<Float, AnimationVector1D>>,
    onRoll: (List<Int>) -> Unit,
    context: Context,
    settledLines: MutableState<Int?>,
    displayedLines: MutableState<List<Boolean>>,
    lineDesc: CoroutineScope,
    initialTouch: MutableState<String?>,
    updateHexagramText: MutableState<Boolean>,
) {
    while (true) {
        val order = mapping.element.indexOf(0) // primera línea que sigue en 0
        if (order < 0) {
            // Ninguna línea en 0: asentar y terminar.
            settledLines.value = null
            initialTouch.value = null
            playHaptic(context, HapticEvent.SETTLE)
            updateHexagramText.value = false
            return
        }
        // The index of the first zero is passed as the last argument, and the returned list
        // replaces the mapping for the next check.
        mapping.element = HexagramDice.rollAllCoins(
            lines, onRoll, context, settledLines, displayedLines, lineDesc, initialTouch,
            mapping.element, order,
        )
        delay(180L)
    }
}
