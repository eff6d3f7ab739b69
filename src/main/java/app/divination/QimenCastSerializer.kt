/*
 * Serializable response pairing an optional pan with an optional context, both null when absent.
 */
package app.divination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welnorio.app.cast.QimenCastResponse")
internal data class QimenCastResponse(val pan: QimenPan? = null, val ctx: CastContext? = null)
