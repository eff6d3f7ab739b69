/*
 * Reads a mutation response object into its single item, its item list and a changed flag.
 */
package app.net

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

data class ConcernMutation(
  val result: ConcernItem?,
  val concerns: List<ConcernItem>,
  val changed: Boolean,
) {
  companion object {
    fun fromJson(obj: JsonObject): ConcernMutation {
      // changed is true only when items holds an array, even an empty one.
      return ConcernMutation(
        result = ConcernItem.parse(obj["item"]),
        concerns = ConcernItem.parseList(obj["items"]),
        changed = obj["items"] is JsonArray,
      )
    }
  }
}
