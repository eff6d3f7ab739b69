package app.reading

import app.common.put
import app.json.JsonBodyBuilder
import app.json.primitive
import app.net.Api
import app.net.DailyDaySlice
import app.net.WatchListItem
import kotlinx.serialization.json.JsonObject

object ReadingApi {
    suspend fun fetchDaily(readingId: String, day: String): DailyDaySlice =
        Api.json.decode(
            Api.fetch("/api/daily-day?readingId=$readingId&day=$day"),
            DailyDaySlice.serializer(),
        )

    suspend fun fetchWatchListState(item: WatchListItem, state: String): String {
        val builder = JsonBodyBuilder()
        builder.put("id", item.id)
        builder.put("state", state)
        val body = builder.build()
        val updated = Api.postJson("/api/watch-list-state", body)["item"] as? JsonObject
        // Returns an empty string when the response has no "item" object or that object has no
        // text "state".
        return updated?.get("state")?.primitive?.text.orEmpty()
    }
}
