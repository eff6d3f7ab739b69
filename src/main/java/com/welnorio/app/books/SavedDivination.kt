package com.welnorio.app.books

import app.net.Api
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A saved divination reading, encoded to and decoded from JSON.
 */
@Serializable
data class SavedDivination(
    val id: String,
    val kind: String,
    val title: String = "",
    val reading: String,
    val board: JsonElement? = null,
    val ctx: JsonElement? = null,
    val moment: JsonElement? = null,
) {
    /**
     * Uses the same Api.json instance as decode, so stored text round-trips.
     */
    fun encode(): String = Api.json.encodeToString(SavedDivination.serializer(), this)

    companion object {
        /** Recover one reading from its stored JSON, or null when it can't be parsed. */
        fun decode(text: String): SavedDivination? {
            // Malformed JSON or a missing id, kind or reading gives null instead of an exception.
            return runCatching { Api.json.decodeFromString(SavedDivination.serializer(), text) }.getOrNull()
        }
    }
}
