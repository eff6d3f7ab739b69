/*
 * STAND-IN BACKEND (see StubServer.kt): a day of a reading (GET /api/daily-day?readingId=&day=:
 * {day, isToday, rounds, watchItems}) and POST /api/watch-list-state {id, state} ("done", "skipped"
 * or "watching"), answered {item}. The day's watched items ("attention:<day>") are the active
 * concerns (DailyRoutes) of the reading's profile, one item each, "watching" until marked; a mark is
 * kept per account and day. An item of another day, or one the account does not have, is refused.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Marks per "email itemId": {state, actedAt}. */
class WatchListState {
    val marks = ConcurrentHashMap<String, JsonObject>()
}

private val watchStates = Collections.synchronizedMap(WeakHashMap<StubServer, WatchListState>())

val StubServer.watchList: WatchListState get() = watchStates.getOrPut(this) { WatchListState() }

/** The watched items of [email]'s reading [readingId] on [day]: the reading's profile's active concerns. */
private fun StubServer.watchItems(email: String, readingId: String, day: String): List<JsonObject> {
    val reading = shell.readings[email].orEmpty().firstOrNull { it.text("id") == readingId } ?: return emptyList()
    val profileId = reading.text("profileId")
    return daily.concerns[profileId].orEmpty().filter { it.text("status") != "closed" }.map { concern ->
        val id = "w-${concern.text("id")}-$day"
        val mark = watchList.marks["$email $id"]
        buildJsonObject {
            put("id", id)
            put("roundId", "attention:$day")
            put("text", concern.text("text"))
            put("state", mark?.text("state") ?: "watching")
            mark?.get("actedAt")?.let { put("actedAt", it) }
            put("created", concern["created"] ?: JsonPrimitive(System.currentTimeMillis() / 1000))
        }
    }
}

internal fun StubServer.installWatchListRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    routes["GET /api/daily-day"] = { ex, _ ->
        val query = ex.requestURI.query.orEmpty().split("&").associate {
            it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val readingId = query["readingId"].orEmpty().ifEmpty { throw StubServer.HttpError(400, "缺少 readingId") }
        val day = query["day"].orEmpty().ifEmpty { daily.today() }
        buildJsonObject {
            put("day", day)
            put("isToday", day == daily.today())
            put("rounds", JsonArray(emptyList()))
            put("watchItems", JsonArray(watchItems(account(ex), readingId, day)))
        }
    }
    routes["POST /api/watch-list-state"] = { ex, body ->
        val email = account(ex)
        val id = body.text("id")
        val state = body.text("state")
        if (state !in setOf("done", "skipped", "watching")) throw StubServer.HttpError(400, "未知的状态")
        val today = daily.today()
        // Only today's items of the account's own readings can be marked.
        val item = shell.readings[email].orEmpty().asSequence()
            .flatMap { watchItems(email, it.text("id"), today) }
            .firstOrNull { it.text("id") == id } ?: throw StubServer.HttpError(404, "找不到这一项")
        val now = System.currentTimeMillis() / 1000
        watchList.marks["$email $id"] = buildJsonObject {
            put("state", state)
            put("actedAt", now)
        }
        buildJsonObject {
            put("item", JsonObject(item + mapOf("state" to JsonPrimitive(state), "actedAt" to JsonPrimitive(now))))
        }
    }
}
