/*
 * Serializable role record; every field has a default, so any may be missing from input.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Role2(
    val relation: String = "",
    val positions: List<Int> = emptyList(),
    val moving: List<Int> = emptyList(),
    val hidden:Boolean = false
)
