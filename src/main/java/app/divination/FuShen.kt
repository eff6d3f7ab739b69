/*
 * Serializable record whose fields all have defaults, so omitted keys decode as empty or zero.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class FuShen(
    val relation: String = "",
    val ganZhi: String = "",
    val underPos: Int = 0,
    val feiFu: String = "",
    val riseNote: String = "",
)
