package app.divination

import kotlinx.serialization.Serializable

/** 变爻/变卦说明。 */
@Serializable
data class Change(
    val ganZhi: String = "",
    val relation: String = "",
    val kinds: List<String> = emptyList(),
)
