/*
 * Builds the JSON body for a follow-up consultation question. bookId and uiSource become keys only
 * when non-null. ui and confirmed are fixed values.
 */
package app.net

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Serializable
data class ConsultationSubmission(
    private val id: String,
    val afterRoundId: String,
    val question: String,
    private val bookId: String?,
    private val retry: Boolean,
    private val uiSource: JsonObject? = null
) {
    fun toJsonObject(): JsonObject = buildJsonObject {
        put("id", id)
        put("afterRoundId", afterRoundId)
        put("question", question)
        // A null bookId or uiSource omits the key entirely rather than writing a JSON null.
        bookId?.let { put("bookId", it) }
        put("ui", "wms-followup-ui/2")
        uiSource?.let { put("uiSource", it) }
        put("retry", retry)
        put("confirmed", true)
    }
}
