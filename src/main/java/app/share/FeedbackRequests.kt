package app.share

import app.ask.AnswerActionContext
import app.ask.AnswerFeedback
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The body of POST /api/answer-feedback about this answer (as BottomBarKt.buildFeedbackJson writes
 * it): [action] "read" or "save"; an empty [resolvedId] falls back to the answer's round id; reason
 * and note go only with the "inaccurate" rating (else as empty strings).
 */
fun AnswerActionContext.buildFeedbackRequest(
    resolvedId: String,
    action: String?,
    rating: String,
    reason: String,
    note: String,
): JsonObject = buildJsonObject {
    put("source", source)
    put("scopeId", scopeId)
    put("threadId", threadId)
    put("roundId", if (resolvedId.isEmpty()) roundId else resolvedId)
    put("question", question)
    put("answer", answer)
    put("action", action)
    put("rating", rating)
    put("reason", reason.takeIf { rating == "inaccurate" }.orEmpty())
    put("note", note.takeIf { rating == "inaccurate" }.orEmpty())
}

/**
 * The answer's round id and its feedback from the reply (as BottomBarKt.parseFeedback reads it):
 * absent fields become empty strings; a feedback that is absent or not an object is null.
 */
fun JsonObject.parseFeedbackResponse(): Pair<String, AnswerFeedback?> {
    val roundId = this["roundId"]?.jsonPrimitive?.content.orEmpty()
    val feedback = (this["feedback"] as? JsonObject)?.let {
        AnswerFeedback(
            rating = it["rating"]?.jsonPrimitive?.content.orEmpty(),
            reason = it["reason"]?.jsonPrimitive?.content.orEmpty(),
            note = it["note"]?.jsonPrimitive?.content.orEmpty(),
        )
    }
    return Pair(roundId, feedback)
}
