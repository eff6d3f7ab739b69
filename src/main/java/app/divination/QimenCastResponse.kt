/*
 * Serializable pair of an optional QimenPan and CastContext, both null by default.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class QimenCastResponse(
    val pan: QimenPan? = null,
    val ctx: CastContext? = null,
)
