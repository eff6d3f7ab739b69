/*
 * Holds one concern line as three trimmed strings; a missing or non-string field becomes an empty
 * string through stringOrEmpty.
 */
package app.net

import app.net.JsonStrings.stringOrEmpty
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

data class ConcernLine(
  val id: String,
  val text: String,
  val line: String,
) {
  companion object {
    /** Parses the concern lines of an array, keeping those with a non-blank id. */
    fun parseList(element: JsonElement?): List<ConcernLine> {
      // A null or non-array element gives an empty list, and entries that are not objects are
      // dropped.
      return (element as? JsonArray).orEmpty().mapNotNull { entry ->
        val o = entry as? JsonObject ?: return@mapNotNull null
        ConcernLine(
          o["id"].stringOrEmpty(),
          o["text"].stringOrEmpty(),
          o["line"].stringOrEmpty(),
        ).takeIf { it.id.isNotBlank() }
      }
    }
  }
}
