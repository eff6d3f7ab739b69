/*
 * Parses a finished-book marker from JSON, which may be an object of book fields or a bare true
 * literal, and falls back to a fixed label when none is given.
 */
package app.net

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

data class DailyBookCompleted(
    val bookTitle: String = "",
    val topic: String = "",
    val readingId: String = "",
    val label: String = ""
) {
    fun getLabelOrDefault(): String = label.ifEmpty { "这本书已陪你读完一遍" }

    companion object {
        fun fromJson(value: JsonElement?): DailyBookCompleted? = when {
            value is JsonObject -> DailyBookCompleted(
                bookTitle = JsonHelper.stringOrEmpty(value["bookTitle"]),
                topic = JsonHelper.stringOrEmpty(value["topic"]),
                readingId = JsonHelper.stringOrEmpty(value["readingId"]),
                label = JsonHelper.stringOrEmpty(value["label"])
            )
            // A true primitive yields an all-empty instance, so getLabelOrDefault returns the
            // fixed default text.
            value is JsonPrimitive && JsonHelper.isTrueLiteral(value) -> DailyBookCompleted()
            else -> null
        }
    }
}
