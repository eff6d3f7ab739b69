/*
 * Holds a cast's chart, context and moment, each null when missing.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class GuaCastResponse(
    val gua: GuaChart? = null,
    val ctx: CastContext? = null,
    val moment: GuaMoment? = null
)
