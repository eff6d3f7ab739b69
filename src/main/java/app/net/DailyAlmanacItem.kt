/*
 * Builds one almanac entry from JSON and derives the text to show for it. The parse method accepts
 * either an object with named fields or a bare primitive taken as the text. It keeps the entry
 * only when headline is non-empty. The headline and subtitle getters rank the fields against each
 * other, and subtitle never repeats headline.
 */
package app.net

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

data class DailyAlmanacItem(
  val text: String = "",
  val plain: String = "",
  private val raw: List<String> = emptyList(),
  private val phrase: String = "",
  private val source: String = "",
) {
  val headline: String
    get() {
      // The order is phrase, then plain, then the part of text before a full-width bracket. For
      // example, text "A（B）" with no phrase or plain gives "A".
      val stable = phrase.ifEmpty { plain }.ifEmpty { text.substringBefore('（').trim() }
      return stable.ifEmpty { text }
    }
  val subtitle: String
    get() {
      // Text of the form "head（note）" carries its note in the trailing brackets.
      val fromText =
        if (text.endsWith("）") && text.contains('（')) text.substringAfter('（').removeSuffix("）").trim() else ""
      // Raw entries equal to the headline are dropped, so the joined fallback does not repeat it.
      val skip = raw.filter { it != headline }
      val chosen = source.ifEmpty { fromText }.ifEmpty { skip.joinToString("、") }
      return chosen.takeIf { it != headline } ?: ""
    }

  companion object {
    fun parse(element: JsonElement?): DailyAlmanacItem? {
      val item =
        when (element) {
          is JsonObject ->
            DailyAlmanacItem(
              text = JsonHelper.stringOrEmpty(element["text"]),
              plain = JsonHelper.stringOrEmpty(element["plain"]),
              raw = JsonHelper.toStringList(element["raw"]),
              phrase = JsonHelper.stringOrEmpty(element["phrase"]),
              source = JsonHelper.stringOrEmpty(element["source"]),
            )
          is JsonPrimitive -> DailyAlmanacItem(text = JsonHelper.stringOrEmpty(element))
          else -> null
        }
      // An entry whose every derived headline source is empty yields null.
      return item?.takeIf { it.headline.isNotEmpty() }
    }
  }
}
