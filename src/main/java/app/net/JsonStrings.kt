/*
 * Shares one lenient Json instance and extension helpers that read elements defensively, turning
 * wrong types and nulls into empty strings, empty lists or false instead of errors.
 */
package app.net

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object JsonStrings {
  val json = Json { configureJson(this) }

  /**
   * Unknown keys are ignored, invalid values for defaulted properties fall back to their defaults,
   * lenient input is accepted, and output is compact.
   */
  private fun configureJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.coerceInputValues = true
    builder.isLenient = true
    builder.prettyPrint = false
  }

  fun JsonElement?.isTrueLiteral(): Boolean {
    // The lowercase comparison makes both the literal true and a string such as "TRUE" count; null
    // and anything else give false.
    return (this as? JsonPrimitive)?.content?.lowercase() == "true"
  }

  fun <T> JsonElement.filterDecodable(serializer: KSerializer<T>): JsonElement {
    // Non-object elements are returned unchanged.
    if (this !is JsonObject) return this
    // Keep only the entries that decode on their own with the given serializer
    val kept = entries
      .filter { (key, value) ->
        runCatching {
          json.decodeFromJsonElement(serializer, JsonObject(mapOf(key to value)))
        }.isSuccess
      }
      .associate { (key, value) -> key to value }
    return JsonObject(kept)
  }

  fun JsonElement?.stringOrEmpty(): String {
    // Only string primitives count, so numbers and booleans give an empty string.
    return (this as? JsonPrimitive)
      ?.takeIf { it !is JsonNull && it.isString }
      ?.content
      ?.trim()
      .orEmpty()
  }

  fun JsonElement?.stringList(): List<String> {
    return when (this) {
      is JsonArray -> map { it.stringOrEmpty() }.filter { it.isNotEmpty() }
      // A single primitive counts as a one-element list
      is JsonPrimitive -> listOf(stringOrEmpty()).filter { it.isNotEmpty() }
      else -> emptyList()
    }
  }

}
