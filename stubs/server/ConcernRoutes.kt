/*
 * STAND-IN BACKEND (see StubServer.kt): the followed-concerns endpoints — create or edit
 * (POST /api/concerns), close, renew, reopen, delete, and progress notes (add, delete) — on the
 * concerns DailyRoutes keeps per profile. Each change answers {ok, item, items}: the changed
 * concern and the profile's active list; a refused change answers {ok: false, error}.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.put

/** How many concerns a profile follows at once (GET /api/concerns answers the same limit). */
private const val CONCERN_LIMIT = 5

/** Registers the concern routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installConcernRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    fun text(body: JsonObject, key: String): String = (body[key] as? JsonPrimitive)?.takeIf { it.isString }?.content.orEmpty()

    /** The profile named in [body], which must belong to the signed-in account. */
    fun profile(ex: HttpExchange, body: JsonObject): String {
        val email = account(ex)
        val profileId = text(body, "profileId")
        if (shell.profiles[email].orEmpty().none { it["id"] == JsonPrimitive(profileId) }) {
            throw StubServer.HttpError(404, "没有这个档案")
        }
        return profileId
    }

    fun failure(message: String) = buildJsonObject { put("ok", false); put("error", message) }

    fun active(profileId: String) = daily.concerns[profileId].orEmpty().filter { it["status"] != JsonPrimitive("closed") }

    fun answer(profileId: String, item: JsonObject?) = buildJsonObject {
        put("ok", true)
        put("item", item ?: JsonNull)
        put("items", JsonArray(active(profileId)))
    }

    /** Replaces the concern [concernId] of [profileId] by [change] of it; null when there is none. */
    fun update(profileId: String, concernId: String, change: (JsonObject) -> JsonObject): JsonObject? {
        val list = daily.concerns[profileId] ?: return null
        val index = list.indexOfFirst { it["id"] == JsonPrimitive(concernId) }
        if (index < 0) return null
        val changed = change(list[index])
        list[index] = changed
        return changed
    }

    fun JsonObject.with(vararg fields: Pair<String, JsonElement>) = JsonObject(this + fields)

    routes["POST /api/concerns"] = { ex, body ->
        val profileId = profile(ex, body)
        val text = text(body, "text").trim()
        val horizon = text(body, "horizon").ifEmpty { "month" }
        val concernId = text(body, "concernId")
        when {
            text.isEmpty() -> failure("请写下关注的事")
            text.length > 60 -> failure("最多 60 字")
            concernId.isNotEmpty() -> update(profileId, concernId) {
                it.with("text" to JsonPrimitive(text), "horizon" to JsonPrimitive(horizon), "updated" to JsonPrimitive(System.currentTimeMillis() / 1000))
            }?.let { answer(profileId, it) } ?: failure("没有这件事")
            active(profileId).size >= CONCERN_LIMIT -> failure("同时最多关注 $CONCERN_LIMIT 件")
            else -> {
                val id = daily.addConcern(profileId, text)
                answer(profileId, update(profileId, id) { it.with("horizon" to JsonPrimitive(horizon)) })
            }
        }
    }
    routes["POST /api/concern-close"] = { ex, body ->
        val profileId = profile(ex, body)
        update(profileId, text(body, "concernId")) {
            it.with(
                "status" to JsonPrimitive("closed"),
                "closedAt" to JsonPrimitive(System.currentTimeMillis() / 1000),
                "outcome" to JsonPrimitive(text(body, "reason").trim()),
            )
        }?.let { answer(profileId, it) } ?: failure("没有这件事")
    }
    routes["POST /api/concern-reopen"] = { ex, body ->
        val profileId = profile(ex, body)
        if (active(profileId).size >= CONCERN_LIMIT) {
            failure("同时最多关注 $CONCERN_LIMIT 件")
        } else {
            update(profileId, text(body, "concernId")) {
                JsonObject(it - "closedAt" - "outcome").with("status" to JsonPrimitive("active"))
            }?.let { answer(profileId, it) } ?: failure("没有这件事")
        }
    }
    routes["POST /api/concern-renew"] = { ex, body ->
        val profileId = profile(ex, body)
        // Renewing starts the concern's cycle again: it is no longer due.
        update(profileId, text(body, "concernId")) {
            it.with("due" to JsonPrimitive(false), "updated" to JsonPrimitive(System.currentTimeMillis() / 1000))
        }?.let { answer(profileId, it) } ?: failure("没有这件事")
    }
    routes["POST /api/delete-concern"] = { ex, body ->
        val profileId = profile(ex, body)
        val concernId = text(body, "concernId")
        val removed = daily.concerns[profileId]?.removeIf { it["id"] == JsonPrimitive(concernId) } == true
        if (removed) answer(profileId, null) else failure("没有这件事")
    }
    routes["POST /api/concern-progress"] = { ex, body ->
        val profileId = profile(ex, body)
        val note = text(body, "text").trim()
        when {
            note.isEmpty() -> failure("请写下进展")
            note.length > 120 -> failure("最多 120 字")
            else -> update(profileId, text(body, "concernId")) {
                val progress = (it["progress"] as? JsonArray).orEmpty()
                val entry = buildJsonObject {
                    put("id", "p${progress.size + 1}-${it["id"]!!.let { id -> (id as JsonPrimitive).content }}")
                    put("concernId", it["id"]!!)
                    put("text", note)
                    put("created", System.currentTimeMillis() / 1000)
                }
                it.with("progress" to JsonArray(progress + entry))
            }?.let { answer(profileId, it) } ?: failure("没有这件事")
        }
    }
    routes["POST /api/delete-concern-progress"] = { ex, body ->
        val profileId = profile(ex, body)
        val progressId = text(body, "progressId")
        val owner = daily.concerns[profileId].orEmpty().firstOrNull { concern ->
            (concern["progress"] as? JsonArray).orEmpty().any { (it as JsonObject)["id"] == JsonPrimitive(progressId) }
        }
        if (owner == null) {
            failure("没有这条进展")
        } else {
            answer(profileId, update(profileId, (owner["id"] as JsonPrimitive).content) {
                it.with("progress" to JsonArray(it["progress"]!!.jsonArray.filter { p -> (p as JsonObject)["id"] != JsonPrimitive(progressId) }))
            })
        }
    }
}
