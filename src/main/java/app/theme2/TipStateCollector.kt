/*
 * Handles one gesture per call and then returns. A press outside the anchor that lifts within
 * touch slop dismisses the tip for good. It reads anchorBounds and anchorSize, which
 * TipEffectHandler writes from layout coordinates.
 */
package app.theme2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 等待按下：若 Tip 可见且按下点不在锚点区域内，则跟踪该指针；
 * 指针丢失或移动超过触摸阈值即停止，抬起时隐藏 Tip 并记为已看过。
 */
suspend fun tipStateCollector(
    host: TooltipState,
    scope: PointerInputScope
) = scope.awaitPointerEventScope {
    // Passing requireUnconsumed as false, together with the Initial pass, lets this code see the
    // down even if it was consumed, and before child handlers do.
    val eventWindow4 = awaitFirstDown(false, PointerEventPass.Initial)
    if (!host.isVisible()) return@awaitPointerEventScope
    val anchor = host.anchorBounds
    // Adding anchorSize, the window offset that TipEffectHandler recorded, moves the press into
    // window space so it can be compared with anchorBounds. If no bounds are set yet, the press
    // counts as outside.
    if (anchor == null || !anchor.contains(eventWindow4.position + host.anchorSize)) {
        val maxDisplacement = viewConfiguration.touchSlop
        while (true) {
            val eventWindow3 =
                awaitPointerEvent(PointerEventPass.Initial)
            val iterator = eventWindow3.changes.iterator()
            var change: PointerInputChange? = null
            do {
                if (!iterator.hasNext()) break
                val next = iterator.next()
                if (next.id == eventWindow4.id) {
                    change = next
                    break
                }
            } while (true)

            if (change == null) break
            // The distance is measured from the first down, not from the previous event, so slow
            // drift also adds up.
            val delta = (
                (
                    change.position -
                    eventWindow4.position
                )
            ).getDistance()
            if (delta > maxDisplacement) break
            // The tip is hidden and marked as shown only when change.pressed turns false within the
            // allowed movement.
            if (!change.pressed) {
                host.visibleState.value = false
                // markTipShown also frees currentTipState if this tip holds it.
                TipPreferences.markTipShown(host.tip, host.context)
                break
            }
        }
    }
}
