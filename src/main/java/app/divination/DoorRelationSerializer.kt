/*
 * Serializable single relation string under a fixed serial name, defaulting to empty.
 */
package app.divination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welnorio.app.cast.QimenPan.DoorRelation")
internal data class DoorRelation(
    val relation: String = "",
)
