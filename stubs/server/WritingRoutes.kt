/*
 * STAND-IN BACKEND (see StubServer.kt): writing a profile's book — SSE POST /api/llm-reading
 * {kind:"report", profileId, topic}. The book is written from the account's profile and the topic's
 * chapters (com.welnorio.app.books.BookTopic), streamed as {"delta"} events and kept as a "report" artifact
 * (CastRoutes.kt's artifacts), then {"done": true, "artifactId", "savedId"} (the same id). A book costs 100 credits, charged when
 * it is written; a smaller balance is refused with 402. POST /api/save-reading (CastRoutes.kt) files it with
 * its profileId and readingTopic, GET /api/profile-shelf lists it under topicBooks, and
 * GET /api/reading-content (BookRoutes.kt) answers it as a native document, one chapter per written section.
 * 生成八字命书 (app/books/ui/BookWritingScreens.kt) sends a typed birth record in place of the profile
 * ({kind:"report", topic, profile:{title, year, month, day, hour, ...}}): the book is written from the record's name
 * and the chart worked out from it (BookChartRoutes.kt's birthChart), paid as the other books are, and filed at
 * once, since that screen saves nothing itself: its done event's savedId is the filed reading's id.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.welnorio.app.books.BookTopic
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** What a book costs, in credits. */
const val BOOK_COST = 100

/** Registers the writing stream (called once from StubServer's init) as its own context on [http]. */
internal fun StubServer.installWritingRoutes(http: HttpServer) {
    http.createContext("/api/llm-reading") { ex -> streamBook(ex) }
}

/** Writes the requested book: one delta for its opening, one per chapter, then done with the artifact id. */
private fun StubServer.streamBook(ex: HttpExchange) = streamEvents(ex) {
    val email = account(ex)
    val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()) as JsonObject
    if (body.text("kind") != "report") throw StubServer.HttpError(400, "未知的 kind")
    val profileId = body.text("profileId")
    val record = body["profile"] as? JsonObject
    val name = if (record != null) record.text("title").trim().ifEmpty { throw StubServer.HttpError(400, "请填写名字。") }
        else shell.profiles[email].orEmpty().firstOrNull { it.text("id") == profileId }?.text("title")
        ?: throw StubServer.HttpError(404, "没有这个档案")
    val chart = record?.let { birthChart(it) ?: throw StubServer.HttpError(400, "生辰不完整。") }
    val topic = BookTopic.resolve(body.text("topic"))
    val title = "${name}的${topic.bookTitle}"
    val account = accounts.getValue(email)
    // Refused with 402, which the app reads as a shortage: the writing screens show this notice on their top-up card.
    if (account.credits < BOOK_COST) throw StubServer.HttpError(402, "问币不足：「$title」需要 $BOOK_COST 问币，账户还有 ${account.credits}。")
    accountPages.addCredits(account, -BOOK_COST, "book", title)
    val pieces = listOf("「$name」的${topic.bookTitle}：${topic.detail}${chart?.let { "\n\n${chartLine(it)}" }.orEmpty()}\n") + topic.chapters.mapIndexed { i, chapter ->
        "\n## $chapter\n\n第 ${i + 1} 章，从「$name」的命盘看${topic.label}中的$chapter。\n"
    }
    val id = Integer.toHexString((email + body + System.nanoTime()).hashCode())
    artifacts[id] = CastArtifact(email, "report", title, pieces.joinToString(""), buildJsonObject {
        put("profileId", profileId)
        put("topic", topic.key)
        if (record != null) put("birth", record)
    })
    val savedId = if (record != null) fileArtifact(email, id) else id
    pieces.map { buildJsonObject { put("delta", it) } } + buildJsonObject {
        put("done", true)
        put("artifactId", id)
        // The writing screens read savedId: the artifact's id, which BookGenerationJob then saves, or the filed reading's.
        put("savedId", savedId)
    }
}

/** The chart's pillars and day master in one line: 「年柱 庚午 · 月柱 辛巳 · 日柱 乙酉 · 时柱 辛巳，日主乙木，身弱。」 */
private fun chartLine(chart: JsonObject): String {
    val pillars = chart["pillars"] as JsonObject
    val shown = listOf("year" to "年柱", "month" to "月柱", "day" to "日柱", "hour" to "时柱")
        .filter { pillars.text(it.first).isNotEmpty() }.joinToString(" · ") { "${it.second} ${pillars.text(it.first)}" }
    val dayMaster = chart["dayMaster"] as JsonObject
    return "$shown，日主${dayMaster.text("gan")}${dayMaster.text("wuxing")}，${(chart["strength"] as JsonObject).text("level")}。"
}

/** The filed book's own fields: the profile it was written for and its topic. */
internal fun JsonObjectBuilder.bookFields(book: CastArtifact) {
    put("profileId", book.cast.text("profileId"))
    put("readingTopic", book.cast.text("topic"))
}

/** The profile's filed books by topic key ({id, title}, the newest of each); a report without a topic is the personal book. */
internal fun StubServer.topicBooks(email: String, profileId: String) = JsonObject(
    shell.readings[email].orEmpty().filter { it.text("kind") == "report" && it.text("profileId") == profileId }
        .sortedBy { it["created"].toString().toLongOrNull() ?: 0 }
        .associate { it.text("readingTopic").ifEmpty { "personal" } to buildJsonObject { put("id", it.text("id")); put("title", it.text("title")) } },
)

/** The written [book] filed as [reading], in the native-v1 shape: its opening, then one chapter per "## " section. */
internal fun writtenBookDocument(reading: JsonObject, book: CastArtifact): JsonObject {
    val sections = book.text.split("\n## ")
    return buildJsonObject {
        put("schemaVersion", 1)
        put("contentVersion", "personal-book-native-v1")
        put("id", reading.text("id"))
        put("kind", book.kind)
        put("title", reading.text("title"))
        put("format", "native-v1")
        put("opening", sections.first().trim())
        put("chapters", JsonArray(sections.drop(1).mapIndexed { i, section ->
            buildJsonObject {
                put("id", "ch${i + 1}")
                put("number", i + 1)
                put("title", section.substringBefore("\n"))
                put("markdown", section.substringAfter("\n").trim())
            }
        }))
        put("revision", "rev-" + Integer.toHexString((reading.text("title") + book.text).hashCode()))
    }
}
