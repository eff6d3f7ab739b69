/*
 * STAND-IN BACKEND (see StubServer.kt): the cast job's endpoints — POST /api/gua-cast and /api/liuyao-cast
 * (the chart worked out from the numbers or the six tossed lines), the reading streamed as SSE from
 * POST /api/gua-reading and /api/liuyao-reading (written from the same chart, then a done event with the
 * artifact's id), and POST /api/save-reading, which files the written reading into the account's readings
 * (ShellState.readings, what GET /api/my-readings lists) with its artifact's id. A cast request carrying
 * {savedId} (a filed reading's id, as the divination reader sends it) is answered from the cast that reading
 * was written from; GET /api/reading-content answers such a reading with {kind, reading} (BookRoutes.kt).
 * 梅花 numbers: upper trigram = n1 mod 8, lower = n2 mod 8, moving line = (n1 + n2) mod 6, a remainder of 0
 * counting as 8 or 6; trigrams numbered in the 先天 order 1 乾 2 兑 3 离 4 震 5 巽 6 坎 7 艮 8 坤.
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
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A reading the stream has written: whose it is, its kind and title, its text, and the cast request it was written from. */
class CastArtifact(val email: String, val kind: String, val title: String, val text: String, val cast: JsonObject = JsonObject(emptyMap()))

/** A synastry invite: who made it, from which of their profiles, for which relationship. */
class SynastryInvite(val email: String, val profileId: String, val relationship: String)

private val synastryInvites = Collections.synchronizedMap(WeakHashMap<StubServer, MutableMap<String, SynastryInvite>>())

/** The synastry invites by token. */
val StubServer.invites: MutableMap<String, SynastryInvite> get() = synastryInvites.getOrPut(this) { ConcurrentHashMap() }

private val castArtifacts = Collections.synchronizedMap(WeakHashMap<StubServer, MutableMap<String, CastArtifact>>())

/** The written readings by artifact id. */
val StubServer.artifacts: MutableMap<String, CastArtifact> get() = castArtifacts.getOrPut(this) { ConcurrentHashMap() }

/** Files the artifact [artifactId] into [email]'s readings (once: filing it again changes nothing); returns the reading's id. */
internal fun StubServer.fileArtifact(email: String, artifactId: String): String {
    val artifact = artifacts.getValue(artifactId)
    val list = shell.readings.getOrPut(email) { CopyOnWriteArrayList() }
    val id = "r-$artifactId"
    if (list.none { it.text("id") == id }) {
        list.add(0, buildJsonObject {
            put("id", id)
            put("kind", artifact.kind)
            put("title", artifact.title)
            put("created", System.currentTimeMillis() / 1000)
            put("artifactId", artifactId)
            if (artifact.kind == "report") bookFields(artifact)
        })
    }
    return id
}

private val trigramNames = listOf("乾", "兑", "离", "震", "巽", "坎", "艮", "坤")
private val trigramImages = listOf("天", "泽", "火", "雷", "风", "水", "山", "地")
private val trigramElements = listOf("金", "金", "火", "木", "木", "水", "土", "土")
/** Each trigram's lines from the bottom up (1 yang, 0 yin). */
private val trigramLines = listOf(
    listOf(1, 1, 1), listOf(1, 1, 0), listOf(1, 0, 1), listOf(1, 0, 0),
    listOf(0, 1, 1), listOf(0, 1, 0), listOf(0, 0, 1), listOf(0, 0, 0),
)
/** The 64 names by upper trigram (row) and lower trigram (column). */
private val hexagramNames = listOf(
    "乾为天 天泽履 天火同人 天雷无妄 天风姤 天水讼 天山遁 天地否",
    "泽天夬 兑为泽 泽火革 泽雷随 泽风大过 泽水困 泽山咸 泽地萃",
    "火天大有 火泽睽 离为火 火雷噬嗑 火风鼎 火水未济 火山旅 火地晋",
    "雷天大壮 雷泽归妹 雷火丰 震为雷 雷风恒 雷水解 雷山小过 雷地豫",
    "风天小畜 风泽中孚 风火家人 风雷益 巽为风 风水涣 风山渐 风地观",
    "水天需 水泽节 水火既济 水雷屯 水风井 坎为水 水山蹇 水地比",
    "山天大畜 山泽损 山火贲 山雷颐 山风蛊 山水蒙 艮为山 山地剥",
    "地天泰 地泽临 地火明夷 地雷复 地风升 地水师 地山谦 坤为地",
).map { it.split(" ") }

/** Six lines (bottom up) → the hexagram's name. */
private fun hexagramName(yao: List<Int>): String =
    hexagramNames[trigramLines.indexOf(yao.subList(3, 6))][trigramLines.indexOf(yao.subList(0, 3))]

private fun trigramJson(index: Int) = buildJsonObject {
    put("name", trigramNames[index])
    put("image", trigramImages[index])
    put("element", trigramElements[index])
}

private fun derivedJson(yao: List<Int>) = buildJsonObject {
    put("name", hexagramName(yao))
    put("yao", JsonArray(yao.map { JsonPrimitive(it) }))
}

/** 生: wood → fire → earth → metal → water → wood. */
private val generates = mapOf("木" to "火", "火" to "土", "土" to "金", "金" to "水", "水" to "木")
/** 克: wood → earth → water → fire → metal → wood. */
private val overcomes = mapOf("木" to "土", "土" to "水", "水" to "火", "火" to "金", "金" to "木")

/** The 梅花 chart of the numbers [n1] and [n2], in the shape app.divination.GuaChart reads. */
fun guaChart(n1: Int, n2: Int): JsonObject {
    if (n1 <= 0 || n2 <= 0) throw StubServer.HttpError(400, "两个数都要是正整数")
    val upper = (n1 - 1) % 8
    val lower = (n2 - 1) % 8
    val moving = (n1 + n2 - 1) % 6 + 1
    val yao = trigramLines[lower] + trigramLines[upper]
    // 互卦: lines 2–4 below, 3–5 above; 变卦: the moving line turned over.
    val hu = yao.subList(1, 4) + yao.subList(2, 5)
    val bian = yao.mapIndexed { i, v -> if (i == moving - 1) 1 - v else v }
    // The trigram holding the moving line is 用, the other 体.
    val (body, use) = if (moving <= 3) (upper to "upper") to (lower to "lower") else (lower to "lower") to (upper to "upper")
    val bodyElement = trigramElements[body.first]
    val useElement = trigramElements[use.first]
    val (relation, note) = when {
        bodyElement == useElement -> "比和" to "体用同气，事多顺遂"
        generates[useElement] == bodyElement -> "用生体" to "外力相助，事易成"
        generates[bodyElement] == useElement -> "体生用" to "付出多于所得，宜量力而行"
        overcomes[useElement] == bodyElement -> "用克体" to "阻力在外，宜缓图之"
        else -> "体克用" to "事在掌握，可以主动"
    }
    fun side(which: Pair<Int, String>) = buildJsonObject {
        put("which", which.second)
        put("name", trigramNames[which.first])
        put("image", trigramImages[which.first])
        put("element", trigramElements[which.first])
    }
    return buildJsonObject {
        put("ben", buildJsonObject {
            put("name", hexagramName(yao))
            put("upper", trigramJson(upper))
            put("lower", trigramJson(lower))
            put("yao", JsonArray(yao.map { JsonPrimitive(it) }))
        })
        put("moving", moving)
        put("body", side(body))
        put("use", side(use))
        put("tiyong", buildJsonObject {
            put("relation", relation)
            put("toward", if (relation == "比和") "" else useElement + bodyElement)
            put("note", note)
        })
        put("hu", derivedJson(hu))
        put("bian", derivedJson(bian))
    }
}

/** The 六爻 pan of six tossed lines (6–9, bottom up): the hexagram, the changed one, the moving lines. */
fun liuyaoPan(lines: List<Int>): JsonObject {
    if (lines.size != 6 || lines.any { it !in 6..9 }) throw StubServer.HttpError(400, "六爻要有六个 6–9 的爻值")
    val yao = lines.map { if (it == 7 || it == 9) 1 else 0 }
    val moving = lines.indices.filter { lines[it] == 6 || lines[it] == 9 }.map { it + 1 }
    val bian = yao.mapIndexed { i, v -> if (i + 1 in moving) 1 - v else v }
    return buildJsonObject {
        put("ben", buildJsonObject {
            put("name", hexagramName(yao))
            put("lines", JsonArray(yao.mapIndexed { i, v ->
                buildJsonObject {
                    put("pos", i + 1)
                    put("yinYang", v)
                    put("moving", i + 1 in moving)
                }
            }))
        })
        put("bian", if (moving.isEmpty()) JsonNull else buildJsonObject { put("name", hexagramName(bian)) })
        put("movingPos", JsonArray(moving.map { JsonPrimitive(it) }))
    }
}


private fun JsonObject.number(name: String): Int =
    this[name]?.jsonPrimitive?.intOrNull ?: throw StubServer.HttpError(400, "缺少 $name")

private fun castLines(body: JsonObject): List<Int> =
    (body["lines"] as? JsonArray)?.map { it.jsonPrimitive.intOrNull ?: 0 } ?: throw StubServer.HttpError(400, "缺少 lines")

/** The reading of the cast in [body], written from its chart, in the pieces the stream sends. */
private fun readingPieces(kind: String, body: JsonObject): List<String> {
    val question = body.text("question")
    val head = "所问：$question。\n"
    return when (kind) {
        "gua" -> {
            val chart = guaChart(body.number("n1"), body.number("n2"))
            val ben = chart["ben"] as JsonObject
            val tiyong = chart["tiyong"] as JsonObject
            listOf(
                head,
                "本卦${ben.text("name")}，上${(ben["upper"] as JsonObject).text("name")}下${(ben["lower"] as JsonObject).text("name")}，动在第${chart.number("moving")}爻。\n",
                "体卦${(chart["body"] as JsonObject).text("name")}属${(chart["body"] as JsonObject).text("element")}，用卦${(chart["use"] as JsonObject).text("name")}属${(chart["use"] as JsonObject).text("element")}，${tiyong.text("relation")}：${tiyong.text("note")}。\n",
                "互卦${(chart["hu"] as JsonObject).text("name")}看事情的经过，变卦${(chart["bian"] as JsonObject).text("name")}看它的归宿。",
            )
        }
        else -> {
            val pan = liuyaoPan(castLines(body))
            val moving = (pan["movingPos"] as JsonArray).map { it.jsonPrimitive.content }
            val ben = (pan["ben"] as JsonObject).text("name")
            listOf(
                head,
                "本卦$ben。\n",
                if (moving.isEmpty()) "六爻安静，以本卦断。" else "第${moving.joinToString("、")}爻发动，变为${(pan["bian"] as JsonObject).text("name")}，以变卦看后势。",
            )
        }
    }
}

/** Registers the cast routes (called once from StubServer's init); the reading streams get their own contexts on [http]. */
internal fun StubServer.installCastRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>, http: HttpServer) {
    // A {savedId} request is answered as the cast of the filed reading's own request was.
    fun castOf(ex: HttpExchange, kind: String, body: JsonObject): JsonObject {
        val savedId = body.text("savedId").ifEmpty { return body }
        val reading = shell.readings[account(ex)]?.firstOrNull { it.text("id") == savedId }
        return reading?.let { artifacts[it.text("artifactId")] }?.takeIf { it.kind == kind }?.cast
            ?: throw StubServer.HttpError(404, "没有这次起卦")
    }

    routes["POST /api/gua-cast"] = { ex, request ->
        account(ex)
        val body = castOf(ex, "gua", request)
        val n1 = body.number("n1")
        val n2 = body.number("n2")
        buildJsonObject {
            put("gua", guaChart(n1, n2))
            put("ctx", buildJsonObject {
                put("question", body.text("question"))
                put("n1", n1)
                put("n2", n2)
            })
        }
    }
    routes["POST /api/liuyao-cast"] = { ex, request ->
        account(ex)
        val body = castOf(ex, "liuyao", request)
        buildJsonObject {
            put("pan", liuyaoPan(castLines(body)))
            put("ctx", buildJsonObject { put("question", body.text("question")) })
        }
    }
    routes["POST /api/save-reading"] = { ex, body ->
        val email = account(ex)
        val artifact = artifacts[body.text("artifactId")]?.takeIf { it.email == email && it.kind == body.text("kind") }
            ?: throw StubServer.HttpError(404, "没有这篇解读")
        // A synastry from an invite is filed for the inviter too.
        artifact.cast.text("inviteToken").takeIf { artifact.kind == "synastry" }?.let { invites[it]?.email }
            ?.let { fileArtifact(it, body.text("artifactId")) }
        buildJsonObject { put("id", fileArtifact(email, body.text("artifactId"))) }
    }
    // Synastry invites: POST {relationship, profileId} makes a token; GET ?token= tells the invited
    // person whose it is (the inviter's profile title) without the inviter's birth data.
    routes["POST /api/invite"] = { ex, body ->
        val email = account(ex)
        val profileId = body.text("profileId")
        if (shell.profiles[email].orEmpty().none { it.text("id") == profileId }) throw StubServer.HttpError(404, "没有这份档案")
        val token = Integer.toHexString((email + profileId + System.nanoTime()).hashCode())
        invites[token] = SynastryInvite(email, profileId, body.text("relationship"))
        buildJsonObject { put("token", token) }
    }
    routes["GET /api/invite"] = { ex, _ ->
        val token = ex.requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }
            ?.firstOrNull { it[0] == "token" }?.getOrNull(1)?.let { java.net.URLDecoder.decode(it, "UTF-8") }
        val invite = token?.let { invites[it] }
        val profile = invite?.let { shell.profiles[it.email].orEmpty().firstOrNull { p -> p.text("id") == it.profileId } }
        buildJsonObject {
            put("exists", profile != null)
            if (invite != null && profile != null) {
                put("name", profile.text("title"))
                put("ownerBound", true)
                put("relationship", invite.relationship)
            }
        }
    }
    for (kind in listOf("gua", "liuyao")) {
        http.createContext("/api/$kind-reading") { ex -> streamReading(kind, ex, ::account) }
    }
}

/** Answers one reading request: SSE events {"delta"} per piece, then {"done": true, "artifactId"}. */
private fun StubServer.streamReading(kind: String, ex: HttpExchange, account: (HttpExchange) -> String) {
    streamEvents(ex) {
        val email = account(ex)
        val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()) as JsonObject
        val pieces = readingPieces(kind, body)
        val id = Integer.toHexString((email + body + System.nanoTime()).hashCode())
        artifacts[id] = CastArtifact(email, kind, body.text("question").ifBlank { kind }, pieces.joinToString(""), body)
        pieces.map { buildJsonObject { put("delta", it) } } + buildJsonObject {
            put("done", true)
            put("artifactId", id)
        }
    }
}
