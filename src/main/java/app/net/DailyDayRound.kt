/*
 * Serializable record of one daily round with question, answer, id, creation time and optional raw
 * UI JSON.
 */
package app.net

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every field has a default, so JSON missing any key still decodes.
 */
@Serializable
data class DailyDayRound(
    val ui: JsonObject? = null,
    val id: String = "",
    val question: String = "",
    val answer: String = "",
    val created: Long = 0,
)
