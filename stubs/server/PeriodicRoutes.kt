/*
 * STAND-IN BACKEND (see StubServer.kt): the periodic (annual and monthly) books of a profile —
 * GET /api/profile-shelf?profileId= (the profile, its personal book and the periodic shelf),
 * GET /api/annual-book?profileId=&year= and GET /api/monthly-book?profileId=. A periodic book rests on
 * the profile's personal book (a "report" reading of that profile in ShellState); without one the
 * book routes answer 400 {"error":"personal-book"}, as the real service does. The first read of a
 * period writes its book from the profile's own data and keeps it, so the shelf shows it as ready
 * from then on. Each book's follow-up rounds: GET /api/<kind>-book-rounds?bookId= and SSE POST
 * /api/<kind>-book-followup, answered from the book and kept as its rounds.
 * A book is priced (annual 500, monthly 100 credits, as the shelf says): its first read charges the account's
 * credits and writes a ledger entry; a shorter balance is refused with 402 {"error":"credits"}, as the app's
 * paid checks expect. The monthly history: GET /api/monthly-books?profileId=&offset= (the profile's written
 * monthly books, newest first, 20 a page) and GET /api/monthly-book-history?profileId=&bookId= (one of them).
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
    val books = periodicBookStore
    installMonthlyHistoryRoutes(routes, books)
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
            put("cost", if (kind == "annual") ANNUAL_COST else MONTHLY_COST)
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
        val book = writeOnce(books, annualKey(email, profileId, year), email, ANNUAL_COST, "${title}的${year}年度命书") {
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
        val book = writeOnce(books, monthlyKey(email, profileId, month), email, MONTHLY_COST, "${title}的${month.monthValue}月月度命书") {
            monthlyBook(title, month, buildJsonObject {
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
            })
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

/** The prices of the periodic books, in credits, as the shelf states them. */
internal const val ANNUAL_COST = 500
internal const val MONTHLY_COST = 100

/** The periodic books this server has written, by "email|profileId|annual:<year>" or "email|profileId|monthly:<yyyy-MM>". */
internal val StubServer.periodicBookStore: ConcurrentHashMap<String, JsonObject>
    get() = periodicBooks.getOrPut(this) { ConcurrentHashMap() }

/**
 * The book kept under [key], or, on its first read, the book [write] makes once the account has paid [cost]
 * credits for it (a ledger entry named [note]); a balance short of [cost] is refused with 402 "credits".
 */
private fun StubServer.writeOnce(books: ConcurrentHashMap<String, JsonObject>, key: String, email: String, cost: Int, note: String, write: () -> JsonObject): JsonObject =
    synchronized(books) {
        books[key] ?: run {
            val account = accounts.getValue(email)
            if (account.credits < cost) throw StubServer.HttpError(402, "credits")
            accountPages.addCredits(account, -cost, "book", note)
            write().also { books[key] = it }
        }
    }

/**
 * The monthly book the native reader reads (content version monthly-book-v22): [base] with the month's core,
 * its five lived aspects and the actions and cautions, written from the profile's [title] and the [month].
 */
private fun monthlyBook(title: String, month: LocalDate, base: JsonObject): JsonObject {
    val m = month.monthValue
    val aspects = listOf("事业" to "把手上的事收口", "财务" to "先守后攻", "关系" to "多听少断", "身心" to "按时作息", "学习" to "补一门短板")
    return JsonObject(base + buildJsonObject {
        put("contentVersion", "monthly-book-v22")
        put("version", 22)
        put("periodTitle", "${month.year}年${m}月")
        put("contextLine", "${title}的${m}月，从个人命书推来。")
        put("core", buildJsonObject {
            put("tension", "${title}这个月要在推进与收束之间取舍。")
            put("leverage", "${m}月的力气用在已经起了头的事上。")
            put("watch", "月中前后别急着下结论。")
        })
        put("aspects", JsonArray(aspects.mapIndexed { i, (name, verdict) ->
            buildJsonObject {
                put("id", "a${i + 1}")
                put("title", name)
                put("verdict", verdict)
                put("text", "${title}在${m}月的${name}：$verdict。")
            }
        }))
        put("actions", JsonArray(listOf(JsonPrimitive("${m}月上旬列清要收口的事。"), JsonPrimitive("月底回看这一册。"))))
        put("cautions", JsonArray(listOf(JsonPrimitive("${m}月中旬不做大额承诺。"))))
    })
}

/** GET /api/monthly-books and GET /api/monthly-book-history: the profile's monthly books written so far. */
private fun StubServer.installMonthlyHistoryRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>, books: ConcurrentHashMap<String, JsonObject>) {
    fun monthlyOf(ex: HttpExchange): List<JsonObject> {
        val prefix = "${account(ex)}|${query(ex, "profileId").orEmpty()}|monthly:"
        return books.entries.filter { it.key.startsWith(prefix) }.sortedByDescending { it.key }.map { it.value }
    }
    routes["GET /api/monthly-books"] = { ex, _ ->
        val all = monthlyOf(ex)
        val offset = query(ex, "offset")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val page = all.drop(offset).take(20)
        buildJsonObject {
            put("items", JsonArray(page.map { book ->
                fun text(name: String) = (book[name] as? JsonPrimitive)?.contentOrNull.orEmpty()
                buildJsonObject {
                    put("id", text("id"))
                    put("profileId", text("profileId"))
                    put("label", text("yearLabel") + text("monthLabel"))
                    put("dateRange", text("dateRange"))
                    put("theme", text("theme"))
                }
            }))
            put("nextOffset", if (offset + page.size < all.size) JsonPrimitive(offset + page.size) else JsonNull)
        }
    }
    routes["GET /api/monthly-book-history"] = { ex, _ ->
        val bookId = query(ex, "bookId")
        val book = monthlyOf(ex).firstOrNull { (it["id"] as? JsonPrimitive)?.contentOrNull == bookId }
            ?: throw StubServer.HttpError(404, "没有这一册")
        buildJsonObject { put("book", book) }
    }
}
