package app.net

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

data class ConcernMutation(
  val item: ConcernItem?,
  val items: List<ConcernItem>,
  val hasItems: Boolean,
) {
  companion object {
    fun fromJson(obj: JsonObject): ConcernMutation {
      return ConcernMutation(
        item = ConcernItem.fromJson(obj["item"]),
        items = ConcernItem.parseList(obj["items"]),
        hasItems = obj["items"] is JsonArray,
      )
    }
  }
}
