/*
 * Serializable named count with optional tone; absent fields take defaults.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class WuxingCount(
    val name: String = "",
    val count: Double = 0.0,
    val tone: String? = null
)
