/*
 * Decides whether one tip appears, sharing the shown flags, the display slot and the suppression
 * time through TipPreferences; TipStateCollector hides the tip after a tap.
 */
package app.theme2

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.delay

/**
 * 未启用时隐藏并释放当前 Tip；已看过则不再触发；
 * 否则延迟 delayMillis 后，在未被抑制且没有其他 Tip 显示时显示。
 * 保证同一时刻仅允许一条 Tip 显示。
 */
suspend fun tipVisibilityChecker(
    enabled: Boolean,
    host: TooltipState,
    context: Context,
    tip: TipId,
    delayMillis: Long
) {
    if (!enabled) {
        host.visibleState.value = false
        if (TipPreferences.currentTipState.value === host.tip) TipPreferences.currentTipState.value = null
        return
    }
    if (TipPreferences.isTipShown(
            tip = tip,
            context = context
        )
    ) return
    if (delayMillis > 0) delay(delayMillis)
    // Checked again because the tip may have been marked as shown during the delay.
    if (TipPreferences.isTipShown(tip, context)) return
    val uptime = SystemClock.uptimeMillis()
    val inSuppression = uptime < TipPreferences.suppressUntilMillis
    val current = TipPreferences.currentTipState.value
    // The check current === tip lets the same tip take the slot again without waiting for it to be
    // released.
    if (!inSuppression && (current == null || current === tip)) {
        TipPreferences.currentTipState.value = tip
        host.visibleState.value = true
    }
}
