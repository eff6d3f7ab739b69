/*
 * Immutable value for one question and answer; pending and failed default to false, and draft and
 * ui default to null.
 */
package app.ask

import kotlinx.serialization.json.JsonObject

data class Round(
    val question: String,
    val answer: String,
    val pending: Boolean = false,
    val roundId: String = "",
    val failed: Boolean = false,
    val failedDraft: AskDraft? = null,
    /** 结构化附加块，没有时为 null。 */
    val ui: JsonObject? = null,
)
