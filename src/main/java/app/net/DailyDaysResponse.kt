package app.net

import kotlinx.serialization.Serializable

/** A month of day entries; fields missing from the payload fall back to their defaults. */
@Serializable
data class DailyDaysResponse(
    val month: String = "",
    val days: List<DailyDayMark> = emptyList(),
)
