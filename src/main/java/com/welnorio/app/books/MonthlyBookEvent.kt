/*
 * Holds one monthly book event decoded with kotlinx.serialization. The JSON key "do" maps to
 * doItems. facts stays raw JSON, and factTexts reduces it to plain strings each time it is read.
 */
package com.welnorio.app.books

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Every field has a default, so a JSON key that is absent decodes to an empty value, or to the
 * fixed default for tone.
 */
@Serializable
data class MonthlyBookEvent(
    val id: String = "",
    val aspect: String = "",
    val aspectTitle: String = "",
    val tone: String = "平",
    val title: String = "",
    val text: String = "",
    @SerialName("do") val doItems: List<String> = emptyList(),
    val dont: List<String> = emptyList(),
    val signals: List<String> = emptyList(),
    val basis: String = "",
    val followup: String = "",
    val days: List<MonthlyBookDay> = emptyList(),
    val facts: JsonElement? = null,
) {
    /** Trimmed, non-empty string facts, taken either directly or from an object's "text" field. */
    val factTexts: List<String>
        get() = (facts as? JsonArray)
            .orEmpty()
            .mapNotNull { element ->
                when (val obj = element as? JsonObject) {
                    // Non-object elements count only when they are strings. Numbers, booleans,
                    // JSON null and nested arrays are dropped, and a non-array facts gives an
                    // empty list. For example, [" a ", 3, {"text":"b"}, {"x":1}] yields ["a","b"].
                    null -> (element as? JsonPrimitive)
                        ?.takeIf { it.isString }
                        ?.content
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                    else -> (obj["text"] as? JsonPrimitive)
                        ?.takeIf { it.isString }
                        ?.content
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                }
            }
}
