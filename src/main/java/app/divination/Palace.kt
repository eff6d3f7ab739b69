/*
 * Serializable palace record in which every field has a default, so any subset can be decoded;
 * starState, doorRelation and note stay null when absent.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Palace(
    val index: Int = 0, val name: String = "", val direction: String = "",
    val earthStems: List<String> = emptyList(), val heavenStems: List<String> = emptyList(),
    val stars: List<String> = emptyList(), val door: String = "", val god: String = "",
    val flags: List<String> = emptyList(), val starState: StarState? = null, val doorRelation: DoorRelation? = null, val note: String? = null,
)
