/*
 * Serializable hexagram record: every field has a default, so keys missing from the input decode
 * as empty strings, 0 or an empty list.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Hexagram(
    val name: String = "",
    val palace: String = "",
    val palaceElement: String = "",
    val seq: String = "",
    val shi: Int = 0,
    val ying: Int = 0,
    val shiYing: String = "",
    val lines: List<Line> = emptyList()
)
