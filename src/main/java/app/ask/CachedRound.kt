package app.ask

import kotlinx.serialization.Serializable

/**
 * Cache shape for one saved round of a thread: the question, its
 * displayed answer, the round id and any structured `ui` block.
 * Cache entries without a round id keep the empty default.
 */
@Serializable
data class CachedRound(
    val question: String,
    val answer: String,
    val roundId: String = "",
    val ui: kotlinx.serialization.json.JsonObject? = null,
)
