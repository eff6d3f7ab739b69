package app.divination

import android.content.Context
import androidx.compose.runtime.MutableState
import app.feedback.DeckRenderer
import app.theme2.ThemeAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun retryRefreshLoop(
    mapping: Ref.ObjectRef<List<Int>>,
    lines: List<Int>,
    onRoll: (Int) -> Unit,
    context: Context,
    settledLines: MutableState<String?>,
    displayedLines: MutableState<IntArray?>,
    lineDesc: CoroutineScope,
    initialTouch: MutableState<Float?>,
    updateHexagramText: MutableState<Boolean>,
) {
    while (true) {
        val order = mapping.element.indexOf(0) // primera línea que sigue en 0
        if (order < 0) {
            // Ninguna línea en 0: asentar y terminar.
            settledLines.value = null
            initialTouch.value = null
            DeckRenderer.performAction(context, ThemeAction.SETTLE)
            updateHexagramText.value = false
            return
        }
        // The index of the first 0 line goes in as the interval argument. The result replaces the
        // mapping, so the loop ends only once no 0 is left.
        mapping.element = HexagramDice.rollAllCoins(
            lines, onRoll, context, settledLines, displayedLines, lineDesc, initialTouch,
            mapping.element, order,
        )
        // The loop has no retry limit and keeps rolling every 180 ms while any line stays 0.
        delay(180L)
    }
}
