package app.ask

import androidx.compose.runtime.MutableState
import app.net.AskThread
import kotlinx.serialization.Serializable

/** One day of a month as GET /api/daily-month lists it: its pillar and theme, its rounds and attention items. */
@Serializable
data class DailyMonthDay(
    val day: String = "",
    val dayGanZhi: String = "",
    val theme: String = "",
    val rounds: Int = 0,
    val watchItems: Int = 0,
)

/** The day view's reload after a day is picked (DaySelectedHandler): the day's states, in the view's order. */
internal suspend fun inflightRefresh(
    thread: AskThread,
    day: MutableState<*>,
    loading: MutableState<*>,
    error: MutableState<*>,
    slice: MutableState<*>,
    failed: MutableState<*>,
    notice: MutableState<*>,
    watchItems: MutableState<*>,
) = FollowupRepository.loadDailyDay(thread, day, loading, error, slice, failed, notice, watchItems)
