/*
 * STAND-IN BACKEND (see StubServer.kt): the periodic (annual and monthly) books of a profile —
 * GET /api/profile-shelf?profileId= (the profile, its personal book and the periodic shelf),
 * GET /api/annual-book?profileId=&year= and GET /api/monthly-book?profileId=. A periodic book rests on
 * the profile's personal book (a "report" reading of that profile in ShellState); without one the
 * book routes answer 400 {"error":"personal-book"}, as the real service does. The first read of a
 * period writes its book from the profile's own data and keeps it, so the shelf shows it as ready
 * from then on. Each book's follow-up rounds: GET /api/<kind>-book-rounds?bookId= and SSE POST
 * /api/<kind>-book-followup, answered from the book and kept as its rounds.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.time.LocalDate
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

/** Follow-up rounds of a periodic book, by "email|annual:<bookId>" or "email|monthly:<bookId>": {id, question, answer}. */
private val periodicRounds = Collections.synchronizedMap(WeakHashMap<StubServer, ConcurrentHashMap<String, MutableList<JsonObject>>>())

/** Periodic books written so far, by "email|profileId|annual:<year>" or "email|profileId|monthly:<yyyy-MM>". */
private val periodicBooks = Collections.synchronizedMap(WeakHashMap<StubServer, ConcurrentHashMap<String, JsonObject>>())

/** Registers the periodic book routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installPeriodicRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>, http: HttpServer) {
    val books = periodicBooks.getOrPut(this) { ConcurrentHashMap() }
    fun text(obj: JsonObject, name: String) = (obj[name] as? JsonPrimitive)?.contentOrNull.orEmpty()

    fun profileOf(email: String, id: String?): JsonObject =
        shell.profiles[email].orEmpty().firstOrNull { text(it, "id") == id } ?: throw StubServer.HttpError(404, "没有这个档案")

    fun personalBook(email: String, profileId: String): JsonObject? =
        shell.readings[email].orEmpty().lastOrNull { text(it, "kind") == "report" && text(it, "profileId") == profileId }

    fun annualKey(email: String, profileId: String, year: Int) = "$email|$profileId|annual:$year"
    fun monthlyKey(email: String, profileId: String, month: LocalDate) = "$email|$profileId|monthly:${month.toString().take(7)}"

    fun summary(kind: String, key: String, profileId: String, yearKey: String?, periodKey: String?, label: String) =
        buildJsonObject {
            val book = books[key]
            put("kind", kind)
            put("cost", if (kind == "annual") 500 else 100)
            put("exists", book != null)
            put("loadState", if (book != null) "ready" else "new")
            put("id", book?.let { text(it, "id") }.orEmpty())
            put("profileId", profileId)
            put("yearKey", yearKey)
            put("periodKey", periodKey)
            put("label", label)
            put("theme", book?.let { text(it, "theme") }.orEmpty())
        }

    routes["GET /api/profile-shelf"] = { ex, _ ->
        val email = account(ex)
        val profile = profileOf(email, query(ex, "profileId"))
        val profileId = text(profile, "id")
        val today = LocalDate.now()
        val month = today.withDayOfMonth(1)
        buildJsonObject {
            put("profile", profile)
            put("personalBook", personalBook(email, profileId)?.let { book ->
                buildJsonObject { put("id", text(book, "id")); put("title", text(book, "title")) }
            } ?: JsonNull)
            put("blockedTopics", JsonArray(emptyList()))
            put("topicBooks", topicBooks(email, profileId))
            put("periodicBooks", buildJsonObject {
                put("monthly", summary("monthly", monthlyKey(email, profileId, month), profileId, null, month.toString(), "${month.monthValue}月"))
                put("annual", summary("annual", annualKey(email, profileId, today.year), profileId, "${today.year}", null, "${today.year}年"))
                put("annualNext", summary("annual", annualKey(email, profileId, today.year + 1), profileId, "${today.year + 1}", null, "${today.year + 1}年"))
            })
        }
    }

    routes["GET /api/annual-book"] = { ex, _ ->
        val email = account(ex)
        val profile = profileOf(email, query(ex, "profileId"))
        val profileId = text(profile, "id")
        if (personalBook(email, profileId) == null) throw StubServer.HttpError(400, "personal-book")
        val year = query(ex, "year")?.toIntOrNull() ?: LocalDate.now().year
        val title = text(profile, "title")
        val book = books.getOrPut(annualKey(email, profileId, year)) {
            buildJsonObject {
                put("id", "annual-$profileId-$year")
                put("profileId", profileId)
                put("year", year)
                put("yearKey", "$year")
                put("created", System.currentTimeMillis() / 1000)
                put("yearLabel", "${year}年")
                put("dateRange", "$year-01-01 至 $year-12-31")
                put("theme", "$title 的 $year 年")
                put("generation", "llm")
                put("overview", JsonArray(listOf(
                    JsonPrimitive("${title}的${year}年，从个人命书推来。"),
                    JsonPrimitive("这一年的主线与节奏，按月展开。"),
                )))
            }
        }
        buildJsonObject { put("book", book) }
    }

    routes["GET /api/monthly-book"] = { ex, _ ->
        val email = account(ex)
        val profile = profileOf(email, query(ex, "profileId"))
        val profileId = text(profile, "id")
        if (personalBook(email, profileId) == null) throw StubServer.HttpError(400, "personal-book")
        val month = LocalDate.now().withDayOfMonth(1)
        val title = text(profile, "title")
        val book = books.getOrPut(monthlyKey(email, profileId, month)) {
            buildJsonObject {
                put("id", "monthly-$profileId-${month.toString().take(7)}")
                put("profileId", profileId)
                put("periodKey", month.toString())
                put("created", System.currentTimeMillis() / 1000)
                put("yearLabel", "${month.year}年")
                put("monthLabel", "${month.monthValue}月")
                put("dateRange", "$month 至 ${month.plusMonths(1).minusDays(1)}")
                put("theme", "$title 的 ${month.monthValue} 月")
                put("generation", "llm")
                put("overview", JsonArray(listOf(JsonPrimitive("${title}的${month.monthValue}月，从个人命书推来。"))))
            }
        }
        buildJsonObject { put("book", book) }
    }

    // Follow-up questions on a book of this account: GET /api/<kind>-book-rounds?bookId= lists its rounds,
    // SSE POST /api/<kind>-book-followup {bookId, messages:[{role, content}]} answers the last user message
    // from the book (its theme) and keeps the round.
    val rounds = periodicRounds.getOrPut(this) { ConcurrentHashMap() }
    for (kind in listOf("annual", "monthly")) {
        routes["GET /api/$kind-book-rounds"] = { ex, _ ->
            val bookId = query(ex, "bookId") ?: throw StubServer.HttpError(400, "缺少 bookId")
            buildJsonObject { put("items", JsonArray(rounds["${account(ex)}|$kind:$bookId"].orEmpty())) }
        }
        http.createContext("/api/$kind-book-followup") { ex ->
            streamEvents(ex) {
                val email = account(ex)
                val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()) as JsonObject
                val bookId = text(body, "bookId")
                val book = books.entries.firstOrNull { (key, value) -> key.startsWith("$email|") && text(value, "id") == bookId }?.value
                    ?: throw StubServer.HttpError(410, "这一册已无法读取，请重新打开这一册再问。")
                val question = (body["messages"] as? JsonArray).orEmpty()
                    .lastOrNull { (it as? JsonObject)?.let { m -> text(m, "role") } == "user" }
                    ?.let { text(it as JsonObject, "content") }?.trim().orEmpty()
                    .ifEmpty { throw StubServer.HttpError(400, "问题不能为空") }
                val list = rounds.getOrPut("$email|$kind:$bookId") { CopyOnWriteArrayList() }
                val reading = buildJsonObject { put("id", bookId); put("kind", kind); put("title", text(book, "theme")) }
                val pieces = answerPieces(question, reading, list.size)
                list += buildJsonObject {
                    put("id", "r${list.size + 1}-$bookId")
                    put("question", question)
                    put("answer", pieces.joinToString(""))
                }
                pieces.map { buildJsonObject { put("delta", it) } } + buildJsonObject { put("done", true) }
            }
        }
    }
}
