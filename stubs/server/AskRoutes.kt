/*
 * STAND-IN BACKEND (see StubServer.kt): the ask threads' endpoints — GET /api/chat-rounds?threadId=
 * (a thread's rounds) and SSE POST /api/chat-ask {threadId, kind, title, readingId, readingTitle,
 * readingKind, question} (one question: the answer streamed as {"delta"} events, then {"done": true,
 * roundId, thread}) — from per-account state: the rounds here, the threads in ShellState.threads
 * (what GET /api/chat-threads lists). A thread is created by its first round. The answer is written
 * from the question and the reading it concerns (the account's reading of that id, else the
 * reading named in the request). POST /api/rename-chat-thread {threadId, title} and POST
 * /api/delete-chat-thread {threadId} change the listed threads. POST /api/answer-feedback {roundId,
 * action "read"|"save", rating, reason, note} reads or keeps an answer's rating.
 * Each answer also carries its interactive document (UiDocRoutes: in the done event and the rounds).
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
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Rounds per "email threadId": {id, question, answer, created}, oldest first; answer feedback per "email roundId": {rating, reason, note}. */
class AskState {
    val rounds = ConcurrentHashMap<String, MutableList<JsonObject>>()
    val feedback = ConcurrentHashMap<String, JsonObject>()
}

private val askStates = Collections.synchronizedMap(WeakHashMap<StubServer, AskState>())

val StubServer.ask: AskState get() = askStates.getOrPut(this) { AskState() }


/** The kinds of reading the answer names (the app's reading kinds). */
private val kindNames = mapOf(
    "report" to "命书", "gua" to "梅花卦", "liuyao" to "六爻卦", "qimen" to "奇门盘", "synastry" to "合盘",
)

/** The answer to [question] about [reading] ({id, kind, title}), in the pieces the stream sends. */
fun answerPieces(question: String, reading: JsonObject, earlier: Int): List<String> {
    val title = reading.text("title").ifBlank { "这册书" }
    val kind = kindNames[reading.text("kind")] ?: "解读"
    val asked = question.trim()
    // The question's own words decide which side of the reading is read.
    val side = when {
        listOf("工作", "事业", "职").any { it in asked } -> "事业一面"
        listOf("感情", "婚", "恋").any { it in asked } -> "感情一面"
        listOf("钱", "财").any { it in asked } -> "财运一面"
        listOf("身体", "健康").any { it in asked } -> "身体一面"
        else -> "整体走势"
    }
    return listOf(
        "就「$title」这份${kind}来看你问的「$asked」。\n",
        "这一问落在$side：${title}里与此相关的部分提示先稳住手头，再求变化。\n",
        if (earlier == 0) "这是这段续问的第一问。" else "接着前面的 $earlier 问，这一问把话题往下推了一步。",
    )
}

/**
 * A thread's answer, set out as the app's answers are: [answerPieces]' opening, then the parts
 * 盘面依据 / 我的判断 / 落到眼下 with a 把握度 line, and the follow-up questions after 〘追问建议〙.
 */
fun threadAnswerPieces(question: String, reading: JsonObject, earlier: Int): List<String> {
    val (opening, side, count) = answerPieces(question, reading, earlier)
    val title = reading.text("title").ifBlank { "这册书" }
    val kind = kindNames[reading.text("kind")] ?: "解读"
    return listOf(
        opening,
        side + "\n",
        "## 盘面依据\n- ${title}的${kind}里，与这一问相关的几处读在一起看。\n\n",
        "## 我的判断\n$count\n把握度：中\n\n",
        "## 落到眼下\n- 先把手头的事理顺，再看变化。\n\n",
        "〘追问建议〙\n1. 接下来三个月要留意什么？\n2. 这件事该先和谁商量？\n",
    )
}

/** Registers the ask routes (called once from StubServer's init); the chat stream gets its own context on [http]. */
internal fun StubServer.installAskRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>, http: HttpServer) {
    routes["GET /api/chat-rounds"] = { ex, _ ->
        val email = account(ex)
        val threadId = ex.requestURI.query.orEmpty().split("&").firstOrNull { it.startsWith("threadId=") }
            ?.substringAfter("=")?.let { java.net.URLDecoder.decode(it, "UTF-8") }
            ?: throw StubServer.HttpError(400, "缺少 threadId")
        buildJsonObject { put("rounds", JsonArray(ask.rounds["$email $threadId"].orEmpty().map { withUiDoc(email, it) })) }
    }
    http.createContext("/api/chat-ask") { ex -> streamChat(ex, ::account) }
    routes["POST /api/rename-chat-thread"] = { ex, body ->
        val threadId = body.text("threadId")
        val list = shell.threads[account(ex)] ?: throw StubServer.HttpError(404, "找不到这段续问")
        val old = list.firstOrNull { it.text("id") == threadId } ?: throw StubServer.HttpError(404, "找不到这段续问")
        val title = body.text("title").trim().ifEmpty { throw StubServer.HttpError(400, "名字不能为空") }
        list.replaceAll { if (it === old) JsonObject(it + ("title" to JsonPrimitive(title))) else it }
        buildJsonObject { put("ok", true) }
    }
    // An answer's rating: "read" gives the feedback kept for the round (null if none), "save" keeps
    // {rating, reason, note} (reason and note only with "inaccurate") and gives it back.
    routes["POST /api/answer-feedback"] = { ex, body ->
        val roundId = body.text("roundId").ifEmpty { throw StubServer.HttpError(400, "缺少 roundId") }
        val key = "${account(ex)} $roundId"
        when (body.text("action")) {
            "read" -> {}
            "save" -> {
                val rating = body.text("rating")
                if (rating != "accurate" && rating != "inaccurate") throw StubServer.HttpError(400, "请选择准确或不准确")
                ask.feedback[key] = buildJsonObject {
                    put("rating", rating)
                    put("reason", if (rating == "inaccurate") body.text("reason") else "")
                    put("note", if (rating == "inaccurate") body.text("note") else "")
                }
            }
            else -> throw StubServer.HttpError(400, "未知的操作")
        }
        buildJsonObject {
            put("roundId", roundId)
            put("feedback", ask.feedback[key] ?: JsonNull)
        }
    }
    routes["POST /api/delete-chat-thread"] = { ex, body ->
        val email = account(ex)
        val threadId = body.text("threadId")
        if (shell.threads[email]?.removeIf { it.text("id") == threadId } != true) throw StubServer.HttpError(404, "找不到这段续问")
        ask.rounds.remove("$email $threadId")
        buildJsonObject { put("ok", true) }
    }
}

/** Answers one question: the round and the thread are saved, then the answer streams as SSE. */
private fun StubServer.streamChat(ex: HttpExchange, account: (HttpExchange) -> String) {
    streamEvents(ex) {
        val email = account(ex)
        val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()) as JsonObject
        val threadId = body.text("threadId").ifBlank { throw StubServer.HttpError(400, "缺少 threadId") }
        val question = body.text("question").trim().ifEmpty { throw StubServer.HttpError(400, "问题不能为空") }
        val readingId = body.text("readingId")
        val reading = shell.readings[email].orEmpty().firstOrNull { it.text("id") == readingId } ?: buildJsonObject {
            put("id", readingId)
            put("kind", body.text("readingKind"))
            put("title", body.text("readingTitle"))
        }
        val rounds = ask.rounds.getOrPut("$email $threadId") { CopyOnWriteArrayList() }
        val pieces = threadAnswerPieces(question, reading, rounds.size)
        val now = System.currentTimeMillis() / 1000
        val roundId = "q${rounds.size + 1}-" + Integer.toHexString((threadId + question + now).hashCode())
        val answer = pieces.joinToString("")
        rounds += buildJsonObject {
            put("id", roundId)
            put("question", question)
            put("answer", answer)
            put("created", now)
        }
        val thread = saveThread(email, threadId, body, reading, question, answer, rounds.size, now)
        // The answer's interactive document (UiDocRoutes) comes with the done event and the rounds.
        val ui = newUiDoc(email, roundId, question)
        pieces.map { buildJsonObject { put("delta", it) } } + buildJsonObject {
            put("done", true)
            put("roundId", roundId)
            put("ui", ui)
            put("thread", thread)
        }
    }
}

/**
 * Puts the thread into the account's ShellState.threads (newest first), in the shape GET
 * /api/chat-threads lists. An "ask" thread still named by default takes its first question as title.
 */
private fun StubServer.saveThread(
    email: String, threadId: String, body: JsonObject, reading: JsonObject,
    question: String, answer: String, rounds: Int, now: Long,
): JsonObject {
    val list = shell.threads.getOrPut(email) { CopyOnWriteArrayList() }
    val old = list.firstOrNull { it.text("id") == threadId }
    val kind = old?.text("kind") ?: body.text("kind").ifBlank { "ask" }
    val title = old?.text("title") ?: body.text("title").let {
        if (kind == "ask" && (it.isBlank() || it == "续问" || it == "新的续问")) question.take(16) else it
    }
    val thread = buildJsonObject {
        put("id", threadId)
        put("readingId", reading.text("id"))
        put("readingTitle", reading.text("title"))
        put("readingKind", reading.text("kind"))
        put("kind", kind)
        put("title", title)
        put("rounds", rounds)
        put("created", old?.get("created")?.jsonPrimitive?.contentOrNull?.toLongOrNull() ?: (now / 1000))
        // The app reads a thread's times in seconds.
        put("updated", now / 1000)
        put("lastQuestion", question)
        put("lastAnswer", answer)
    }
    synchronized(list) {
        list.removeIf { it.text("id") == threadId }
        list.add(0, thread)
    }
    return thread
}
