/*
 * Serializable id and text pair; fields left out when decoding take their defaults.
 */
package app.ask

import kotlinx.serialization.Serializable

@Serializable
data class DailyAttentionCandidate(
    val id: String = "",
    val text: String = "",
)
