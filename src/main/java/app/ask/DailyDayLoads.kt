package app.ask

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
