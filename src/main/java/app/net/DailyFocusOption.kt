/*
 * A serializable id/label pair; missing fields decode as empty strings.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class DailyFocusOption(
    val id: String = "",
    val label: String = "",
)
