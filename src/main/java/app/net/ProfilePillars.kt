/*
 * Serializable holder of year, month, day and hour strings, each defaulting to empty.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePillars(
    val year: String = "",
    val month: String = "",
    val day: String = "",
    val hour: String = "",
) {
    companion object
}
