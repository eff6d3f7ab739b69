/*
 * Makes a single suspend call that rewrites cardState only when all three conditions hold, and
 * changes nothing otherwise.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.net.AskThread
import kotlinx.coroutines.CoroutineScope

/** daily 计划且标记未置位时，把本轮 id 写进草稿的 matterId。 */
class DailyStateUpdater(
    private val handler: Function2<*, *, *>?,
    private val plan: AskThread,
    private val roundId: String,
    private val dailyFlag: MutableState<Boolean>,
    private val cardState: MutableState<AskDraft>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (handler != null && plan.kind == "daily" && !dailyFlag.value) {
            // copy keeps every other draft field and assigns a new value, so readers of cardState
            // see the update.
            cardState.value = cardState.value.copy(matterId = roundId)
        }
    }
}
