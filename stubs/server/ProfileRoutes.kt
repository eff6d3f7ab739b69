/*
 * STAND-IN BACKEND (see StubServer.kt): POST /api/profile-create, the birth form of the onboarding
 * wizard and of "立新档案" (app/concern/CreateProfileCoroutine.kt). The new profile joins the account's
 * profiles in ShellState, so GET /api/dashboard shows it from then on.
 * The profile screens (app/concern ProfileScreen, ProfileBirthEditScreen): GET /api/profiles, POST
 * /api/profiles/{id} (rename), /{id}/delete, /{id}/primary, /api/profile-birth and /api/profile-birth-update,
 * from the same profiles and the birth data each create or update stored.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** Registers the profile routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installProfileRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    routes["POST /api/profile-create"] = { ex, body ->
        val email = account(ex)
        fun text(name: String) = body[name]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()
        val title = text("title")
        if (title.isEmpty()) throw StubServer.HttpError(400, "请填写档案名称。")
        if (text("birthPlace").isEmpty()) throw StubServer.HttpError(400, "还差出生地。")
        if (text("gender") !in setOf("male", "female")) throw StubServer.HttpError(400, "还差生理性别。")
        if (text("year").toIntOrNull() == null || text("month").toIntOrNull() == null || text("day").toIntOrNull() == null) {
            throw StubServer.HttpError(400, "生辰不完整。")
        }
        val id = shell.addProfile(email, title)
        births[id] = JsonObject(body - "title")
        buildJsonObject { put("profile", shell.profiles.getValue(email).first { it["id"]?.jsonPrimitive?.content == id }) }
    }

    fun profilesOf(ex: HttpExchange) = shell.profiles[account(ex).trim().lowercase()] ?: throw StubServer.HttpError(404, "没有这份档案")
    fun indexOf(list: List<JsonObject>, id: String?) =
        list.indexOfFirst { it["id"]?.jsonPrimitive?.content == id }.takeIf { it >= 0 } ?: throw StubServer.HttpError(404, "没有这份档案")
    fun changed(p: JsonObject, key: String, value: JsonElement) = JsonObject(p + (key to value))
    // The table matches whole paths, so each listed profile's /api/profiles/{id} routes are put in as the list is read.
    fun installIdRoutes(id: String) {
        routes["POST /api/profiles/$id"] = { ex, body ->
            val list = profilesOf(ex)
            val name = body["name"]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()
            if (name.isEmpty()) throw StubServer.HttpError(400, "请填写档案名称。")
            val i = indexOf(list, id)
            list[i] = changed(changed(list[i], "title", JsonPrimitive(name)), "updatedAt", JsonPrimitive(System.currentTimeMillis() / 1000))
            buildJsonObject { put("ok", JsonPrimitive(true)) }
        }
        routes["POST /api/profiles/$id/delete"] = { ex, _ ->
            val list = profilesOf(ex)
            val i = indexOf(list, id)
            if (list[i]["isPrimary"]?.jsonPrimitive?.content == "true") throw StubServer.HttpError(400, "主档不能删除。")
            list.removeAt(i)
            births.remove(id)
            buildJsonObject { put("ok", JsonPrimitive(true)) }
        }
        routes["POST /api/profiles/$id/primary"] = { ex, _ ->
            val list = profilesOf(ex)
            indexOf(list, id)
            list.replaceAll { changed(it, "isPrimary", JsonPrimitive(it["id"]?.jsonPrimitive?.content == id)) }
            buildJsonObject { put("ok", JsonPrimitive(true)) }
        }
    }
    routes["GET /api/profiles"] = { ex, _ ->
        val list = shell.profiles[account(ex).trim().lowercase()].orEmpty()
        list.forEach { p -> p["id"]?.jsonPrimitive?.content?.let(::installIdRoutes) }
        buildJsonObject {
            put("items", JsonArray(list))
            put("profileLimit", JsonPrimitive(profileLimit))
        }
    }
    routes["POST /api/profile-birth"] = { ex, body ->
        val id = body["profileId"]?.jsonPrimitive?.contentOrNull
        val profile = profilesOf(ex)[indexOf(profilesOf(ex), id)]
        val birth = births[id] ?: throw StubServer.HttpError(404, "这份档案没有生辰。")
        buildJsonObject { put("birth", JsonObject(birth + ("name" to (profile["title"] ?: JsonPrimitive(""))))) }
    }
    // A changed date or hour gives another chart: with checkImpact it is not saved but answered saved=false.
    routes["POST /api/profile-birth-update"] = { ex, body ->
        val id = body["profileId"]?.jsonPrimitive?.contentOrNull
        val list = profilesOf(ex)
        val i = indexOf(list, id)
        val birth = JsonObject(body - "profileId" - "name" - "checkImpact")
        val old = births[id].orEmpty()
        val chartKeys = listOf("calendar", "year", "month", "day", "isLeapMonth", "hour", "minute", "unknownHour")
        val chartChanged = chartKeys.any { old[it] != birth[it] }
        if (chartChanged && body["checkImpact"]?.jsonPrimitive?.content == "true") {
            buildJsonObject { put("saved", JsonPrimitive(false)); put("chartChanged", JsonPrimitive(true)) }
        } else {
            births[id!!] = birth
            list[i] = changed(list[i], "updatedAt", JsonPrimitive(System.currentTimeMillis() / 1000))
            body["name"]?.jsonPrimitive?.contentOrNull?.trim()?.takeIf { it.isNotEmpty() }?.let { list[i] = changed(list[i], "title", JsonPrimitive(it)) }
            buildJsonObject { put("saved", JsonPrimitive(true)); put("chartChanged", JsonPrimitive(chartChanged)) }
        }
    }
}

/** The birth data of each profile (its id -> the fields /api/profile-create took, without the title). */
internal val StubServer.births: ConcurrentHashMap<String, JsonObject>
    get() = birthStates.getOrPut(this) { ConcurrentHashMap() }

private val birthStates = Collections.synchronizedMap(WeakHashMap<StubServer, ConcurrentHashMap<String, JsonObject>>())

/** How many profiles an account may keep (GET /api/profiles' profileLimit). */
private const val profileLimit = 5
