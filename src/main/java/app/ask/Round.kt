package app.ask

import kotlinx.serialization.json.c_2

/**
 * pending and failed default to false, and roundId defaults to an empty string.
 */
internal data class Round(
    val question: String,
    val answer: String,
    val pending: Boolean = false,
    val roundId: String = "",
    val failed: Boolean = false,
    val failedDraft: FollowupRequest? = null,
    /** 结构化附加块，没有时为 null。 */
    val ui: c_2? = null,
)
