/*
 * Serializable per-day counts, each defaulting to empty or zero.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class DailyDayMark(
    val day: String = "",
    val rounds: Int = 0,
    val total: Int = 0,
    val done: Int = 0,
    val open: Int = 0,
) {
    /**
     * done and open alone never mark a day as active.
     */
    val hasActivity: Boolean get() = rounds > 0 || total > 0
}
