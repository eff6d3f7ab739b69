/*
 * Serializable holder for a single name that defaults to empty when absent from input.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Bian(val name: String = "")
