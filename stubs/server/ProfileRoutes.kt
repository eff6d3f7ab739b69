/*
 * STAND-IN BACKEND (see StubServer.kt): POST /api/profile-create, the birth form of the onboarding
 * wizard and of "立新档案" (app/concern/CreateProfileCoroutine.kt). The new profile joins the account's
 * profiles in ShellState, so GET /api/dashboard shows it from then on.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** Registers the profile routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installProfileRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    routes["GET /api/profiles"] = { ex, _ ->
        val email = ex.requestHeaders.getFirst("X-WM-Session")?.let { sessions[it] }?.takeIf { accounts.containsKey(it) }
            ?: throw StubServer.HttpError(401, "请先登录")
        buildJsonObject { put("items", JsonArray(shell.profiles[email].orEmpty())) }
    }
    routes["POST /api/profile-create"] = { ex, body ->
        val email = ex.requestHeaders.getFirst("X-WM-Session")?.let { sessions[it] }?.takeIf { accounts.containsKey(it) }
            ?: throw StubServer.HttpError(401, "请先登录")
        fun text(name: String) = body[name]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()
        val title = text("title")
        if (title.isEmpty()) throw StubServer.HttpError(400, "请填写档案名称。")
        if (text("birthPlace").isEmpty()) throw StubServer.HttpError(400, "还差出生地。")
        if (text("gender") !in setOf("male", "female")) throw StubServer.HttpError(400, "还差生理性别。")
        if (text("year").toIntOrNull() == null || text("month").toIntOrNull() == null || text("day").toIntOrNull() == null) {
            throw StubServer.HttpError(400, "生辰不完整。")
        }
        val id = shell.addProfile(email, title)
        buildJsonObject { put("profile", shell.profiles.getValue(email).first { it["id"]?.jsonPrimitive?.content == id }) }
    }
}
