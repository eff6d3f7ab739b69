/*
 * Serializable holder for a single state string, empty by default.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Month(
    val state: String = "",
)
