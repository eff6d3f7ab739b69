/*
 * Parses one JSON element into an immutable concern marker holding an id, a text and two flags,
 * using the companion's fromJson factory.
 */
package app.net

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

data class DailyConcernMarker(
    val id: String,
    val text: String,
    val touched: Boolean,
    val body: Boolean,
) {
    companion object {
        // Null unless the element is an object whose "text" is non-empty.
        fun fromJson(json: JsonElement?): DailyConcernMarker? {
            val obj = json as? JsonObject ?: return null
            // An empty id is kept; only an empty text rejects the element.
            val id = JsonFields.stringOrEmpty(obj["id"])
            val text = JsonFields.stringOrEmpty(obj["text"])
            if (text.isEmpty()) return null
            return DailyConcernMarker(
                id = id,
                text = text,
                touched = JsonFields.isTrueLiteral(obj["touched"]),
                body = JsonFields.isTrueLiteral(obj["body"]),
            )
        }
    }
}
