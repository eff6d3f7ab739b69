package app.concern

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/** Reads the counts of the birth-change notice (ComposableDetailLambda). */
object ProfileCreateScreen {
    /** The whole number under [key] in [json]; 0 when it is missing or not a number. */
    @JvmStatic
    fun readIntField(json: JsonObject?, key: String): Int =
        runCatching { json?.get(key)?.jsonPrimitive?.intOrNull }.getOrNull() ?: 0
}
