/*
 * Holds shared tip state: the single display slot, an in-memory count of tips newly marked as
 * shown, a suppression time, and per-tip shown flags kept in SharedPreferences.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

object TipPreferences {
    private const val KEY_PREFIX = "wm.tip."
    private const val PREFS_NAME = "wm_tips"
    /** 同一时刻仅允许一条 Tip 显示 */
    val currentTipState: MutableState<TipId?> = mutableStateOf(null, structuralEqualityPolicy())
    /** 已标记为看过的 Tip 条数 */
    val shownCount: MutableIntState = mutableIntStateOf(0)
    /** 在此 uptimeMillis 时刻之前不展示新的 Tip */
    var suppressUntilMillis = 0L

    /**
     * A tip whose key is intro maps to wm.tip.intro.v1.
     */
    fun tipKey(tip: TipId) = KEY_PREFIX + tip.key + ".v1"

    fun isTipShown(tip: TipId, context: Context): Boolean {
        // 先读取 shownCount（恒为非负），再查已看过标记
        return shownCount.intValue >= 0 && context.applicationContext
            .getSharedPreferences(PREFS_NAME, 0)
            .getBoolean(tipKey(tip), false)
    }

    fun markTipShown(tip: TipId, context: Context) {
        // The slot is released even when the tip was already marked, so a repeated call still
        // frees it.
        if (currentTipState.value === tip) currentTipState.value = null
        val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, 0)
        // An already set flag returns early, so shownCount grows once for each newly marked tip.
        // apply writes the change to disk asynchronously.
        if (prefs.getBoolean(tipKey(tip), false)) return
        prefs.edit().putBoolean(tipKey(tip), true).apply()
        shownCount.intValue = shownCount.intValue + 1
    }
}
