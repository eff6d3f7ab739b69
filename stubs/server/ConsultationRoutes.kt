/*
 * STAND-IN BACKEND (see StubServer.kt): the consultation endpoints — GET /api/question-first/consultations
 * (the account's list, or one by ?id=), POST /api/question-first/submit {id, afterRoundId, question, retry,
 * confirmed} (answers the question as the next round, or leaves a failed job while [ConsultationState.writerDown]) and POST /api/question-first/book {id, topic,
 * confirmed, retry} (a topic book: its price until confirmed, then the book is paid from the credits and
 * put on the shelf; a shortage is refused with 402) — from per-account state. A consultation offers the books of
 * the topics its question touches (topicKeys). Consultations are opened on the web, so tests add them
 * with [ConsultationState.add].
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One consultation: its opening question, its profile, the answered rounds and the topic books booked from it. */
class StoredConsultation(val id: String, val question: String, val profileId: String, val profileTitle: String) {
    val rounds = CopyOnWriteArrayList<JsonObject>()
    val readings = CopyOnWriteArrayList<JsonObject>()
    /** The last question's job while it did not end in a round (only a failed one: answers are written at once). */
    @Volatile var job: JsonObject? = null
    @Volatile var updated = System.currentTimeMillis() / 1000
}

/** Consultations per account email, oldest first; a topic book costs [bookCost] credits. */
class ConsultationState {
    val consultations = ConcurrentHashMap<String, MutableList<StoredConsultation>>()
    var bookCost = 30
    /** While set, the answer writer fails: a question submitted ends as a failed job, which a retry answers. */
    @Volatile var writerDown = false

    /** Opens a consultation asking [question] about [profileTitle]'s chart; returns its id. */
    fun add(email: String, question: String, profileId: String = "", profileTitle: String = ""): String {
        val list = consultations.getOrPut(email.trim().lowercase()) { CopyOnWriteArrayList() }
        val id = "c${list.size + 1}-" + Integer.toHexString((email + question).hashCode())
        list += StoredConsultation(id, question, profileId, profileTitle)
        return id
    }
}

private val consultationStates = Collections.synchronizedMap(WeakHashMap<StubServer, ConsultationState>())

val StubServer.consultation: ConsultationState get() = consultationStates.getOrPut(this) { ConsultationState() }

private fun StoredConsultation.toJson() = buildJsonObject {
    put("id", id)
    put("question", question)
    put("rounds", JsonArray(rounds))
    put("job", job ?: JsonNull)
    put("readings", JsonArray(readings))
    put("profileId", profileId)
    put("topicKeys", JsonArray(consultationTopics(question).map { kotlinx.serialization.json.JsonPrimitive(it) }))
}

/** The topics whose books a consultation asking [question] offers: those its words touch, else the whole chart. */
private fun consultationTopics(question: String): List<String> = listOf(
    "relationships" to listOf("感情", "婚", "恋", "对象", "伴侣", "分手", "复合", "桃花"),
    "work" to listOf("工作", "事业", "职", "跳槽", "升迁", "创业", "老板"),
    "money" to listOf("钱", "财", "投资", "收入", "存款"),
    "study" to listOf("学", "考", "读书", "专业"),
).filter { (_, words) -> words.any { it in question } }.map { it.first }.ifEmpty { listOf("personal") }

/** The answer to [question], the [round]th of a consultation that opened with [opening]. */
private fun consultationAnswer(opening: String, question: String, round: Int): String =
    if (round == 0) "就你问的「$opening」来看：先把眼下能定的事定下来，其余的留到下一步。"
    else "接着「$opening」往下看你问的「${question.trim()}」：这是这次咨询的第 ${round + 1} 问，答案落在同一件事的下一步上。"

/** Registers the consultation routes (called once from StubServer's init). */
internal fun StubServer.installConsultationRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    fun find(email: String, id: String): StoredConsultation =
        consultation.consultations[email].orEmpty().firstOrNull { it.id == id } ?: throw StubServer.HttpError(404, "找不到这次咨询")

    routes["GET /api/question-first/consultations"] = { ex, _ ->
        val email = account(ex)
        val id = ex.requestURI.rawQuery.orEmpty().split("&").firstOrNull { it.startsWith("id=") }
            ?.substringAfter("=")?.let { URLDecoder.decode(it, "UTF-8") }
        if (id != null) {
            buildJsonObject { put("consultation", find(email, id).toJson()) }
        } else {
            buildJsonObject {
                put("consultations", JsonArray(consultation.consultations[email].orEmpty().reversed().map {
                    buildJsonObject {
                        put("id", it.id)
                        put("question", it.question)
                        put("updated", it.updated)
                        put("profileTitle", it.profileTitle)
                        put("status", if (it.rounds.isEmpty()) "open" else "answered")
                        put("latestQuestion", it.rounds.lastOrNull()?.text("question").orEmpty())
                    }
                }))
            }
        }
    }
    routes["POST /api/question-first/submit"] = { ex, body ->
        val c = find(account(ex), body.text("id"))
        val question = body.text("question").trim().ifEmpty { throw StubServer.HttpError(400, "问题不能为空") }
        synchronized(c) {
            val after = body.text("afterRoundId")
            val at = if (after.isEmpty()) -1 else c.rounds.indexOfFirst { it.text("id") == after }
            if (after.isNotEmpty() && at < 0) throw StubServer.HttpError(409, "这次咨询已有新的回答，请刷新")
            // A resent submission whose round already stands is answered with the consultation as it is.
            val next = c.rounds.getOrNull(at + 1)
            if (next == null && consultation.writerDown) {
                c.job = buildJsonObject {
                    put("id", "${c.id}-j${c.rounds.size + 1}")
                    put("status", "failed")
                    put("question", question)
                    put("answer", "")
                    put("error", "这一问没有写完，可以重试。")
                }
            } else if (next == null) {
                c.job = null
                c.rounds += buildJsonObject {
                    put("id", "${c.id}-q${c.rounds.size + 1}")
                    put("question", question)
                    put("answer", consultationAnswer(c.question, question, c.rounds.size))
                }
                c.updated = System.currentTimeMillis() / 1000
            } else if (next.text("question") != question) {
                throw StubServer.HttpError(409, "这次咨询已有新的回答，请刷新")
            }
        }
        buildJsonObject { put("consultation", c.toJson()) }
    }
    routes["POST /api/question-first/book"] = { ex, body ->
        val email = account(ex)
        val c = find(email, body.text("id"))
        val topic = body.text("topic").ifEmpty { throw StubServer.HttpError(400, "缺少 topic") }
        val title = "${c.profileTitle}的${com.welnorio.app.books.BookTopic.resolve(topic).bookTitle}"
        val saved = shell.readings[email].orEmpty().firstOrNull { it.text("readingTopic") == topic && it.text("profileId") == c.profileId }
        when {
            saved != null -> buildJsonObject { put("savedId", saved.text("id")) }
            body["confirmed"]?.toString() != "true" -> buildJsonObject {
                put("cost", consultation.bookCost)
                put("title", title)
            }
            else -> {
                val account = accounts[email] ?: throw StubServer.HttpError(401, "请先登录")
                // Refused with 402, which the app reads as a shortage (its top-up card shows this notice).
                if (account.credits < consultation.bookCost) throw StubServer.HttpError(402,
                    "问币不足：「$title」需要 ${consultation.bookCost} 问币，账户还有 ${account.credits}。")
                accountPages.addCredits(account, -consultation.bookCost, "book", title)
                val id = shell.addReading(email, "report", title, c.profileId)
                shell.readings[email]?.replaceAll { if (it.text("id") == id) JsonObject(it + ("readingTopic" to kotlinx.serialization.json.JsonPrimitive(topic))) else it }
                c.readings += buildJsonObject {
                    put("status", "done")
                    put("readingTopic", topic)
                    put("error", "")
                }
                buildJsonObject { put("savedId", id) }
            }
        }
    }
}
