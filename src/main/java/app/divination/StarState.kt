/*
 * Single-string record encoded by StarStateSerializer, defaulting to empty.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable(with = StarStateSerializer::class)
data class StarState(val state: String = "")
