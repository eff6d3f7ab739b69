/*
 * Trigram value whose serialized form is handled by TrigramSerializer, not generated code.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable(with = TrigramSerializer::class)
data class Trigram(
    val name: String = "",
    val image: String = "",
    val element: String = "",
)
