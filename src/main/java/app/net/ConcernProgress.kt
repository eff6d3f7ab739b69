/*
 * Parses progress entries from JSON; an entry needs a non-blank trimmed id and text, and created
 * falls back to 0 when asLong gives null.
 */
package app.net

import app.net.JsonStrings.stringOrEmpty
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

data class ConcernProgress(
  val id: String,
  val concernId: String,
  val text: String,
  val created: Long,
) {
  companion object {
    fun parse(element: JsonElement?): ConcernProgress? {
      val o = element as? JsonObject ?: return null
      val progress = ConcernProgress(
        o["id"].stringOrEmpty(),
        o["concernId"].stringOrEmpty(),
        o["text"].stringOrEmpty(),
        JsonHelper.asLong(o["created"]) ?: 0L,
      )
      val r = progress.takeIf { it.id.isNotBlank() && it.text.isNotBlank() }
      return r
    }

    fun parseList(element: JsonElement?): List<ConcernProgress> {
      // Non-array input gives an empty list, and an entry that throws while parsing is skipped
      // instead of failing the whole list.
      return (element as? JsonArray).orEmpty()
        .mapNotNull { runCatching { parse(it) }.getOrNull() }
    }
  }
}
