package app.net

import kotlinx.serialization.Serializable

/** One day's content; fields missing from the payload fall back to their defaults. */
@Serializable
data class DailyDaySlice(
    val day: String = "",
    val isToday: Boolean = false,
    val prompt: DailyDayPrompt? = null,
    val rounds: List<DailyDayRound> = emptyList(),
    val watchItems: List<WatchListItem> = emptyList(),
)
