/*
 * Wraps two backend calls. One is a GET that decodes a reading's DailyDaySlice for one day. The
 * other is a POST that sets a watch-list item's state and returns the state the server reports.
 */
package app.reading

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.JsonPrimitive
import app.net.Api
import app.net.DailyDaySlice
import app.net.WatchListItem
import kotlinx.serialization.json.JsonObject

object ReadingApi {
    suspend fun fetchDaily(readingId: String, day: String): DailyDaySlice =
        Api.json.decodeFromJsonElement(
            DailyDaySlice.serializer(),
            Api.fetch("/api/daily-day?readingId=$readingId&day=$day"),
        )

    suspend fun fetchWatchListState(item: WatchListItem, state: String): String {
        val body = buildJsonObject {
        put("id", item.id)
        put("state", state)
        }
        val updated = Api.postJson("/api/watch-list-state", body)["item"] as? JsonObject
        // A missing item, a missing state or a non-string state all yield an empty string rather
        // than an exception.
        return (updated?.get("state") as? JsonPrimitive)?.takeIf { it.isString }?.content.orEmpty()
    }
}
