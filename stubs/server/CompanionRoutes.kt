/*
 * STAND-IN BACKEND (see StubServer.kt): the companion chat on a reading (案头) — GET
 * /api/companion?savedId= gives the rounds kept for that reading ({rounds: [{said, reply}]}, oldest
 * first) and SSE POST /api/companion {savedId, text} answers one message: the reply streams as
 * {"delta"} events, then {"done": true}, and the round is kept. Per account; the reading must be one
 * of the account's readings (404 otherwise). The reply is written from the message, the reading's
 * title and kind, and how many rounds came before.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Companion rounds per "email savedId": {said, reply}, oldest first. */
class CompanionState {
    val rounds = ConcurrentHashMap<String, MutableList<JsonObject>>()
}

private val companionStates = Collections.synchronizedMap(WeakHashMap<StubServer, CompanionState>())

val StubServer.companion: CompanionState get() = companionStates.getOrPut(this) { CompanionState() }

private val companionKinds = mapOf(
    "report" to "命书", "gua" to "梅花卦", "liuyao" to "六爻卦", "qimen" to "奇门盘", "synastry" to "合盘",
)

/** The reply to [text] about [reading] ({id, kind, title}) after [earlier] rounds, in the pieces the stream sends. */
fun companionReplyPieces(text: String, reading: JsonObject, earlier: Int): List<String> {
    val title = reading.text("title").ifBlank { "这册书" }
    val kind = companionKinds[reading.text("kind")] ?: "解读"
    val said = text.trim()
    return listOf(
        "你说「$said」。",
        "翻回「$title」这份${kind}，",
        if (earlier == 0) "我们从这里谈起。" else "这是我们在这册上的第 ${earlier + 1} 轮。",
    )
}

/** Registers the companion routes (called once from StubServer's init): both methods share one context on [http]. */
internal fun StubServer.installCompanionRoutes(http: HttpServer) {
    http.createContext("/api/companion") { ex ->
        if (ex.requestMethod == "GET") answerRounds(ex) else streamCompanion(ex)
    }
}

/** The account's reading [savedId], or 404. */
private fun StubServer.companionReading(email: String, savedId: String): JsonObject {
    if (savedId.isBlank()) throw StubServer.HttpError(400, "缺少 savedId")
    return shell.readings[email].orEmpty().firstOrNull { it.text("id") == savedId }
        ?: throw StubServer.HttpError(404, "找不到这一册")
}

private fun StubServer.answerRounds(ex: HttpExchange) {
    val reply = try {
        val email = account(ex)
        val savedId = query(ex, "savedId").orEmpty()
        companionReading(email, savedId)
        buildJsonObject { put("rounds", JsonArray(companion.rounds["$email $savedId"].orEmpty())) }
    } catch (e: Exception) {
        sendError(ex, e)
        return
    }
    val bytes = reply.toString().toByteArray()
    ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    ex.sendResponseHeaders(200, bytes.size.toLong())
    ex.responseBody.use { it.write(bytes) }
}

private fun StubServer.streamCompanion(ex: HttpExchange) {
    streamEvents(ex) {
        val email = account(ex)
        val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()) as JsonObject
        val savedId = body.text("savedId")
        val reading = companionReading(email, savedId)
        val text = body.text("text").trim().ifEmpty { throw StubServer.HttpError(400, "说点什么吧") }
        val rounds = companion.rounds.getOrPut("$email $savedId") { CopyOnWriteArrayList() }
        val pieces = companionReplyPieces(text, reading, rounds.size)
        rounds += buildJsonObject {
            put("said", text)
            put("reply", pieces.joinToString(""))
        }
        pieces.map { buildJsonObject { put("delta", it) } } + buildJsonObject { put("done", true) }
    }
}
