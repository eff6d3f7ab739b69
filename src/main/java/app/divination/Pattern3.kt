/*
 * Serializable pattern record keyed by a palace number; toString prints it under the label
 * Pattern.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Pattern3(
    val palace: Int = 0,
    val name: String = "",
    val kind: String = "",
    val note: String = "",
) {
    override fun toString() = "Pattern(palace=$palace, name=$name, kind=$kind, note=$note)"
}
