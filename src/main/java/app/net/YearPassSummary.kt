/*
 * Serializable yearly pass status; every field has a default, and followupsLeft stays null when
 * absent.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class YearPassSummary(
    val active: Boolean = false,
    val endsOn: String = "",
    val daysLeft: Int = 0,
    val quick: Boolean = false,
    val followupsLeft: Int? = null,
    val cycleEndsOn: String = "",
)
