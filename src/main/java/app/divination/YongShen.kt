/*
 * Serializable day and hour stems, palace numbers and names, defaulting empty or zero.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class YongShen(
    val dayStem: String = "",
    val dayPalace: Int = 0,
    val dayPalaceName: String = "",
    val hourStem: String = "",
    val hourPalace: Int = 0,
    val hourPalaceName: String = "",
)
