/*
 * Serializable record of one consultation round: a question, its answer and optional JSON for the
 * UI.
 */
package app.net

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class ConsultationRound(val id: String, val question: String, val answer: String, val ui: JsonObject? = null)
