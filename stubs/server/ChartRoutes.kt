/*
 * STAND-IN BACKEND (see StubServer.kt): the profile chart screen's endpoints — GET /api/profile-chart?profileId=
 * and POST /api/profile-opening {profileId} — answered from this server's state: the account's profiles and
 * readings in ShellState, its credits, and the openings written here. The stand-in keeps no birth data, so the
 * chart it answers carries no pillars.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Openings written by POST /api/profile-opening, per "email/profileId". */
private val openings = ConcurrentHashMap<String, String>()

/** Registers the chart routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installChartRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    fun profile(email: String, id: String): JsonObject =
        shell.profiles[email].orEmpty().firstOrNull { it.text("id") == id } ?: throw StubServer.HttpError(404, "没有这个档案")

    /** The account's personal book of the profile: a report on the personal topic (or on none). */
    fun personalBook(email: String, profileId: String): JsonObject? = shell.readings[email].orEmpty().firstOrNull {
        it.text("kind") == "report" && it.text("profileId") == profileId && it.text("readingTopic").ifEmpty { "personal" } == "personal"
    }

    routes["GET /api/profile-chart"] = { ex, _ ->
        val email = account(ex)
        val profileId = ex.requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }
            ?.firstOrNull { it[0] == "profileId" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty()
        profile(email, profileId)
        buildJsonObject {
            put("chart", buildJsonObject {})
            personalBook(email, profileId)?.let { book ->
                put("personalBook", buildJsonObject { put("id", book.text("id")); put("title", book.text("title")) })
            }
            put("unlockCost", 100)
            put("balance", accounts.getValue(email).credits)
            openings["$email/$profileId"]?.let { put("opening", it) }
        }
    }
    routes["POST /api/profile-opening"] = { ex, body ->
        val email = account(ex)
        val profileId = body.text("profileId")
        val title = profile(email, profileId).text("title")
        if (personalBook(email, profileId) != null) throw StubServer.HttpError(409, "existing-personal-book")
        val opening = openings.getOrPut("$email/$profileId") { "「$title」的命书从这一盘写起：**先看承得住什么，再看往哪里用力。**" }
        buildJsonObject { put("opening", opening) }
    }
}
