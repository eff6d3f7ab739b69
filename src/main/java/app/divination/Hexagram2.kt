/*
 * Serializable hexagram record whose every field has a default; toString labels it Ben rather than
 * Hexagram2.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Hexagram2(
    val name: String = "",
    val upper: Trigram = Trigram(),
    val lower: Trigram = Trigram(),
    val yao: List<Int> = emptyList(),
) {
    override fun toString() = "Ben(name=$name, upper=$upper, lower=$lower, yao=$yao)"
}
