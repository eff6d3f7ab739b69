/*
 * Serializable value of four strings, each defaulting to empty.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Side(
    val which: String = "",
    val name: String = "",
    val image: String = "",
    val element: String = "",
)
