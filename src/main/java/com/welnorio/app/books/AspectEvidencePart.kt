/*
 * Reads a JSON array of evidence entries into fact/note pairs, skipping items that are not objects
 * or lack a non-blank string fact. The result is null, not an empty list, when the element is not
 * an array or no entry survives.
 */
package com.welnorio.app.books

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal data class AspectEvidencePart(
    val fact: String,
    val note: String
) {
    companion object {
        fun parse(element: JsonElement?): List<AspectEvidencePart>? {
            val array = element as? JsonArray ?: return null
            val parts = array.mapNotNull { item ->
                val obj = item as? JsonObject ?: return@mapNotNull null
                // A numeric or boolean fact fails the isString check, so its entry is dropped.
                val fact = (obj["fact"] as? JsonPrimitive)?.takeIf { it.isString }?.content?.trim().orEmpty()
                if (fact.isEmpty()) return@mapNotNull null
                // A note accepts any primitive, so a number becomes its text. A JSON null or a
                // missing key gives an empty note.
                val note = (obj["note"] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.trim().orEmpty()
                AspectEvidencePart(fact = fact, note = note)
            }
            return parts.takeIf { it.isNotEmpty() }
        }
    }
}
