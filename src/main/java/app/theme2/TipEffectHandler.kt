package app.theme2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.geometry.Offset

class TipEffectHandler(
    val host: TooltipState,
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                value as DisposableEffectScope
                // Case 0 gives the effect its dispose hook.
                return value.onDispose {
                    // Leaving composition hides the tip and frees the one-tip slot it held.
                    host.visibleState.value = false
                    if (TipPreferences.currentTipState.value === host.tip) TipPreferences.currentTipState.value = null
                }
            }
            1 -> {
                val source = value as LayoutCoordinates
                // Case 1 records anchorSize; every other index above 0 records anchorBounds. Both
                // read the same LayoutCoordinates value.
                host.anchorSize = source.localToWindow(Offset.Zero)
                return Unit
            }
            else -> {
                val source = value as LayoutCoordinates
                host.anchorBounds = source.boundsInWindow()
                return Unit
            }
        }
    }
}
