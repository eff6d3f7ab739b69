package app.divination

import android.content.Context
import androidx.compose.runtime.MutableState
import app.feedback.DeckRenderer
import app.theme2.ThemeAction
import kotlinx.coroutines.CoroutineScope

suspend fun settleLoop(
    mapping: List<Int>,
    interval: Int,
    lines: List<Int>,
    onRoll: (Int) -> Unit,
    context: Context,
    settledLines: MutableState<String?>,
    displayedLines: MutableState<IntArray?>,
    lineDesc: CoroutineScope,
    initialTouch: MutableState<Float?>,
    updateHexagramText: MutableState<Boolean>,
) {
    val res = HexagramDice.rollAllCoins(
        lines, onRoll, context, settledLines, displayedLines, lineDesc, initialTouch,
        mapping, interval,
    )
    // Cleared after every roll, whether or not it settles.
    settledLines.value = null
    // Ninguna línea quedó en 0: la tirada se asienta.
    if (!res.contains(0)) {
        settledLines.value = null
        initialTouch.value = null
        // Fires only when no line came back 0. Otherwise the touch state stays for another roll.
        DeckRenderer.performAction(context, ThemeAction.SETTLE)
    }
    // Reset in both cases.
    updateHexagramText.value = false
}
