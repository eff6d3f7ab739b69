/*
 * Serializable record of a name and an int list, both defaulting to empty.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Derived(
    val name: String = "",
    val yao: List<Int> = emptyList(),
)
