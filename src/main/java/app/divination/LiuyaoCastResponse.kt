package app.divination

import kotlinx.serialization.Serializable

/**
 * The answer to POST /api/liuyao-cast: the six-line pan and the cast's context. Every part is
 * nullable and defaults to null, like the gua and qimen answers.
 */
@Serializable
data class LiuyaoCastResponse(
    val pan: LiuyaoPan? = null,
    val ctx: CastContext? = null,
)
