/*
 * STAND-IN BACKEND (see StubServer.kt): the 问事 endpoints CastRoutes.kt does not answer.
 * - GET /api/cast-moment[?time=yyyy-MM-dd HH:mm] (China time; now without it): {moment: {time, ganZhi, jieQi}},
 *   the four pillars and the solar term of that moment.
 * - POST /api/qimen-cast {time, question} (or {savedId}, a filed 奇门 reading's id): {pan, ctx}, the 奇门 board
 *   set from that moment (转盘, 拆补: the solar term and the day's 元 give the 局; the hour's 旬 gives 值符 and 值使);
 *   SSE POST /api/qimen-reading streams a reading written from the same board, then {done, artifactId}
 *   (CastRoutes' /api/save-reading files it).
 * - GET /api/divination-presets?method=: the question templates of a method, by category.
 * - POST /api/synastry-chart and SSE POST /api/synastry-reading: see installSynastryRoutes below.
 * Solar terms are taken at their usual calendar dates (to a day), not computed from the sun.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"

/** The name of the sexagenary pair [index] (0 = 甲子). */
internal fun ganZhiName(index: Int): String = "${STEMS[index.mod(10)]}${BRANCHES[index.mod(12)]}"

/** The pair index of stem [stem] and branch [branch] (they must have the same parity). */
private fun pairIndex(stem: Int, branch: Int): Int = (6 * stem - 5 * branch).mod(60)

/** The 24 solar terms from 小寒, each at its usual (month, day). */
private val solarTerms = listOf(
    "小寒" to (1 to 6), "大寒" to (1 to 20), "立春" to (2 to 4), "雨水" to (2 to 19), "惊蛰" to (3 to 6), "春分" to (3 to 21),
    "清明" to (4 to 5), "谷雨" to (4 to 20), "立夏" to (5 to 6), "小满" to (5 to 21), "芒种" to (6 to 6), "夏至" to (6 to 21),
    "小暑" to (7 to 7), "大暑" to (7 to 23), "立秋" to (8 to 8), "处暑" to (8 to 23), "白露" to (9 to 8), "秋分" to (9 to 23),
    "寒露" to (10 to 8), "霜降" to (10 to 23), "立冬" to (11 to 7), "小雪" to (11 to 22), "大雪" to (12 to 7), "冬至" to (12 to 22),
)

/** The branch of the month that the solar term [term] falls in: each 节 and the 气 after it share one, 小寒 opening 丑 (冬至 ends 子). */
internal fun termMonthBranch(term: String): Int = (Math.floorDiv(solarTerms.indexOfFirst { it.first == term }, 2) + 1).mod(12)

/** The branch index of the sexagenary pair named [ganZhi] (its second character). */
internal fun branchOf(ganZhi: String): Int = BRANCHES.indexOf(ganZhi[1])

/** The four pillars (pair indices: year, month, day, hour) and the solar term of a moment. */
internal class Pillars(val year: Int, val month: Int, val day: Int, val hour: Int, val term: String)

/** The pillars of [time]: the year turns at 立春, the month at each 节, the day at 23:00 (子时). */
internal fun pillarsOf(time: LocalDateTime): Pillars {
    val date = time.toLocalDate()
    val md = date.monthValue to date.dayOfMonth
    fun reached(it: Pair<Int, Int>) = md.first > it.first || (md.first == it.first && md.second >= it.second)
    // -1: before 小寒, still in the previous year's 冬至.
    val termIndex = solarTerms.indexOfLast { reached(it.second) }
    val term = if (termIndex < 0) "冬至" else solarTerms[termIndex].first
    val solarYear = if (reached(2 to 4)) date.year else date.year - 1
    val year = (solarYear - 4).mod(60)
    val monthBranch = termMonthBranch(term)
    // 五虎遁: the 寅 month's stem follows the year's stem.
    val monthStem = ((year % 10) % 5 * 2 + 2 + (monthBranch - 2).mod(12)) % 10
    val dayDate = if (time.hour == 23) date.plusDays(1) else date
    // 1970-01-01 was a 辛巳 day (index 17).
    val day = (dayDate.toEpochDay() + 17).mod(60)
    val hourBranch = (time.hour + 1) / 2 % 12
    val hourStem = ((day % 10) % 5 * 2 + hourBranch) % 10
    return Pillars(year, pairIndex(monthStem, monthBranch), day, pairIndex(hourStem, hourBranch), term)
}

private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

/** "yyyy-MM-dd HH:mm" (China time) as given, or now in China time when [text] is empty. */
private fun castTime(text: String): LocalDateTime =
    if (text.isBlank()) LocalDateTime.now(ZoneId.of("Asia/Shanghai")).withSecond(0).withNano(0)
    else runCatching { LocalDateTime.parse(text.trim(), timeFormat) }.getOrElse { throw StubServer.HttpError(400, "时刻要写成 年-月-日 时:分") }

private fun momentJson(time: LocalDateTime, p: Pillars) = buildJsonObject {
    put("time", time.format(timeFormat))
    put("ganZhi", buildJsonObject {
        put("year", ganZhiName(p.year)); put("month", ganZhiName(p.month)); put("day", ganZhiName(p.day)); put("hour", ganZhiName(p.hour))
    })
    put("jieQi", p.term)
}

/** The 局 of each solar term for its 上, 中 and 下元. */
private val juTable = mapOf(
    "冬至" to "174", "小寒" to "285", "大寒" to "396", "立春" to "852", "雨水" to "963", "惊蛰" to "174",
    "春分" to "396", "清明" to "417", "谷雨" to "528", "立夏" to "417", "小满" to "528", "芒种" to "639",
    "夏至" to "936", "小暑" to "825", "大暑" to "714", "立秋" to "258", "处暑" to "147", "白露" to "936",
    "秋分" to "714", "寒露" to "693", "霜降" to "582", "立冬" to "693", "小雪" to "582", "大雪" to "471",
)
private val yangTerms = setOf("冬至", "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种")
private val palaceNames = listOf("", "坎", "坤", "震", "巽", "中", "乾", "兑", "艮", "离")
private val palaceDirections = listOf("", "北", "西南", "东", "东南", "中", "西北", "西", "东北", "南")
private val palaceElements = listOf("", "水", "土", "木", "木", "土", "金", "金", "土", "火")
private val homeStars = listOf("", "天蓬", "天芮", "天冲", "天辅", "天禽", "天心", "天柱", "天任", "天英")
private val homeDoors = listOf("", "休门", "死门", "伤门", "杜门", "", "开门", "惊门", "生门", "景门")
private val doorElements = mapOf("休门" to "水", "死门" to "土", "伤门" to "木", "杜门" to "木", "景门" to "火", "开门" to "金", "惊门" to "金", "生门" to "土")
private val gods = listOf("值符", "螣蛇", "太阴", "六合", "白虎", "玄武", "九地", "九天")
/** The eight outer palaces clockwise from 坎. */
private val ring = listOf(1, 8, 3, 4, 9, 2, 7, 6)
/** The palace of each branch (子 … 亥). */
private val branchPalaces = listOf(1, 8, 8, 3, 4, 4, 9, 2, 2, 7, 6, 6)
private val produces = mapOf("木" to "火", "火" to "土", "土" to "金", "金" to "水", "水" to "木")
private val conquers = mapOf("木" to "土", "土" to "水", "水" to "火", "火" to "金", "金" to "木")

/** The 奇门 board of [time], in the shape app.divination.QimenPan reads. */
internal fun qimenPan(time: LocalDateTime): JsonObject {
    val p = pillarsOf(time)
    val yang = p.term in yangTerms
    val yuan = (p.day % 15) / 5
    val ju = juTable.getValue(p.term)[yuan] - '0'
    fun step(from: Int, n: Int) = (from - 1 + if (yang) n else -n).mod(9) + 1
    // 地盘: 戊己庚辛壬癸丁丙乙 from the 局's palace, forward (阳遁) or back (阴遁).
    val earth = HashMap<Int, Char>()
    "戊己庚辛壬癸丁丙乙".forEachIndexed { k, stem -> earth[step(ju, k)] = stem }
    fun earthPalace(stem: Char) = earth.entries.first { it.value == stem }.key
    fun outer(palace: Int) = if (palace == 5) 2 else palace
    val xun = p.hour / 10
    val xunStem = "戊己庚辛壬癸"[xun]
    val xunPalace = earthPalace(xunStem)
    val hourStem = STEMS[p.hour % 10].let { if (it == '甲') xunStem else it }
    // 值符 (the star of the 旬首's palace) goes to the hour stem's palace; the stars turn with it.
    val fuPalace = outer(earthPalace(hourStem))
    val starTurn = ring.indexOf(fuPalace) - ring.indexOf(outer(xunPalace))
    // 值使 (the door of the 旬首's palace) goes as many palaces on as the hour is from its 旬首.
    val shiPalace = outer(step(xunPalace, p.hour % 10))
    val doorTurn = ring.indexOf(shiPalace) - ring.indexOf(outer(xunPalace))
    val stars = HashMap<Int, MutableList<String>>()
    val heaven = HashMap<Int, MutableList<String>>()
    val doors = HashMap<Int, String>()
    for ((j, home) in ring.withIndex()) {
        val to = ring[(j + starTurn).mod(8)]
        stars.getOrPut(to) { mutableListOf() } += homeStars[home]
        heaven.getOrPut(to) { mutableListOf() } += earth.getValue(home).toString()
        // 天禽 and the centre's stem ride with 天芮.
        if (home == 2) { stars.getValue(to) += homeStars[5]; heaven.getValue(to) += earth.getValue(5).toString() }
        doors[ring[(j + doorTurn).mod(8)]] = homeDoors[home]
    }
    val godOf = HashMap<Int, String>()
    for (k in gods.indices) godOf[ring[(ring.indexOf(fuPalace) + if (yang) k else -k).mod(8)]] = gods[k]
    val voidBranches = listOf((10 - 2 * xun).mod(12), (11 - 2 * xun).mod(12))
    val voidPalaces = voidBranches.map { branchPalaces[it] }.distinct()
    val horse = listOf(2, 11, 8, 5)[(p.hour % 12) % 4]
    fun stemPalace(stem: Char) = heaven.entries.firstOrNull { stem.toString() in it.value }?.key ?: outer(earthPalace(stem))
    val dayStem = STEMS[p.day % 10].let { if (it == '甲') "戊己庚辛壬癸"[p.day / 10] else it }
    val dayPalace = stemPalace(dayStem)
    return buildJsonObject {
        put("meta", buildJsonObject {
            put("solar", time.format(timeFormat))
            put("ganZhi", (momentJson(time, p)["ganZhi"])!!)
            put("jieQi", p.term)
            put("juName", (if (yang) "阳遁" else "阴遁") + "一二三四五六七八九"[ju - 1] + "局")
            put("xunShou", ganZhiName(xun * 10) + xunStem)
            put("xunYi", xunStem.toString())
            put("kongWang", buildJsonObject {
                put("zhi", JsonArray(voidBranches.map { JsonPrimitive(BRANCHES[it].toString()) }))
                put("palaces", JsonArray(voidPalaces.map { JsonPrimitive(it) }))
            })
            put("maXing", buildJsonObject { put("zhi", BRANCHES[horse].toString()); put("palace", branchPalaces[horse]) })
        })
        put("zhiFu", buildJsonObject { put("star", homeStars[outer(xunPalace)].ifEmpty { homeStars[2] }); put("palace", fuPalace) })
        put("zhiShi", buildJsonObject { put("door", homeDoors[outer(xunPalace)]); put("palace", shiPalace) })
        put("yongShen", buildJsonObject {
            put("dayStem", dayStem.toString()); put("dayPalace", dayPalace); put("dayPalaceName", palaceNames[dayPalace])
            put("hourStem", hourStem.toString()); put("hourPalace", fuPalace); put("hourPalaceName", palaceNames[fuPalace])
        })
        put("palaces", JsonArray((1..9).map { i ->
            buildJsonObject {
                put("index", i)
                put("name", palaceNames[i])
                put("direction", palaceDirections[i])
                put("earthStems", JsonArray(listOf(JsonPrimitive(earth.getValue(i).toString()))))
                put("heavenStems", JsonArray(heaven[i].orEmpty().map { JsonPrimitive(it) }))
                put("stars", JsonArray(stars[i].orEmpty().map { JsonPrimitive(it) }))
                put("door", doors[i].orEmpty())
                put("god", godOf[i].orEmpty())
                put("flags", JsonArray(listOfNotNull("空亡".takeIf { i in voidPalaces }, "马星".takeIf { i == branchPalaces[horse] }).map { JsonPrimitive(it) }))
                doors[i]?.let { door ->
                    val d = doorElements.getValue(door)
                    val g = palaceElements[i]
                    put("doorRelation", buildJsonObject {
                        put("relation", when { d == g -> "比和"; produces[d] == g -> "门生宫"; produces[g] == d -> "宫生门"; conquers[d] == g -> "门迫"; else -> "门制" })
                    })
                }
            }
        }))
    }
}

/** The reading of a 奇门 cast: its question, the 局, where 值符, 值使 and the day and hour stems fall. */
private fun qimenPieces(question: String, pan: JsonObject): List<String> {
    val meta = pan["meta"] as JsonObject
    val fu = pan["zhiFu"] as JsonObject
    val shi = pan["zhiShi"] as JsonObject
    val yong = pan["yongShen"] as JsonObject
    val palaces = (pan["palaces"] as JsonArray).map { it as JsonObject }
    fun name(palace: String) = palaces.first { it.text("index") == palace }.let { it.text("name") + "宫" }
    val hour = palaces.first { it.text("index") == yong.text("hourPalace") }
    return listOf(
        "所问：$question。\n",
        "${meta.text("jieQi")}${meta.text("juName")}，旬首${meta.text("xunShou")}；值符${fu.text("star")}落${name(fu.text("palace"))}，值使${shi.text("door")}落${name(shi.text("palace"))}。\n",
        "日干${yong.text("dayStem")}为我，落${yong.text("dayPalaceName")}宫；时干${yong.text("hourStem")}为事，落${yong.text("hourPalaceName")}宫，临${hour.text("door")}、${hour.text("god")}。",
    )
}

/** Question templates by method: category key, label, questions. */
private val presets = mapOf(
    "gua" to listOf(
        Triple("work", "工作", listOf("这次换工作合适吗", "这个项目能按期做成吗")),
        Triple("love", "感情", listOf("这段关系还值得继续吗", "我该先开口吗")),
    ),
    "qimen" to listOf(
        Triple("timing", "时机", listOf("这周适合谈合同吗", "什么时候出发更顺")),
        Triple("choice", "取舍", listOf("两个方案选哪一个", "该守还是该攻")),
    ),
    "liuyao" to listOf(
        Triple("matter", "事情", listOf("这件事卡在哪里", "这笔钱能收回来吗")),
        Triple("people", "人", listOf("对方是什么态度", "谁能帮上忙")),
    ),
)

/** Registers these routes (called once from StubServer's init); the reading stream gets its own context on [http]. */
internal fun StubServer.installDivinationRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>, http: HttpServer) {
    routes["GET /api/cast-moment"] = { ex, _ ->
        account(ex)
        val time = castTime(query(ex, "time").orEmpty())
        buildJsonObject { put("moment", momentJson(time, pillarsOf(time))) }
    }
    routes["POST /api/qimen-cast"] = { ex, request ->
        val email = account(ex)
        val body = request.text("savedId").takeIf { it.isNotEmpty() }?.let { savedId ->
            shell.readings[email]?.firstOrNull { it.text("id") == savedId }
                ?.let { artifacts[it.text("artifactId")] }?.takeIf { it.kind == "qimen" }?.cast
                ?: throw StubServer.HttpError(404, "没有这次起局")
        } ?: request
        buildJsonObject {
            put("pan", qimenPan(castTime(body.text("time"))))
            put("ctx", buildJsonObject { put("question", body.text("question")) })
        }
    }
    routes["GET /api/divination-presets"] = { ex, _ ->
        account(ex)
        buildJsonObject {
            put("categories", JsonArray(presets[query(ex, "method")].orEmpty().map { (key, label, questions) ->
                buildJsonObject {
                    put("key", key)
                    put("label", label)
                    put("questions", JsonArray(questions.map { JsonPrimitive(it) }))
                }
            }))
        }
    }
    installSynastryRoutes(routes, http)
    http.createContext("/api/qimen-reading") { ex ->
        streamEvents(ex) {
            val email = account(ex)
            val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()) as JsonObject
            val pieces = qimenPieces(body.text("question"), qimenPan(castTime(body.text("time"))))
            val id = Integer.toHexString((email + body + System.nanoTime()).hashCode())
            artifacts[id] = CastArtifact(email, "qimen", body.text("question").ifBlank { "qimen" }, pieces.joinToString(""), body)
            pieces.map { buildJsonObject { put("delta", it) } } + buildJsonObject {
                put("done", true)
                put("artifactId", id)
            }
        }
    }
}

// 八字合盘: POST /api/synastry-chart {relationship, ask, personAProfileId | inviteToken, personBProfileId} (or
// {savedId}) works the two day masters, their pillars' branch relations and the tone out from the birth data
// ProfileRoutes keeps (an invite's side is the inviter's profile); SSE POST /api/synastry-reading writes the
// reading from the same chart. The hour pillar is taken at noon when the birth hour is unknown.

private val stemImages = listOf("大树", "花草", "太阳", "烛火", "高山", "田园", "刀剑", "珠玉", "江河", "雨露")
private val elements = listOf("木", "火", "土", "金", "水")
private val pillarNames = listOf("年", "月", "日", "时")

/** The ten god that stem [other] is to the day master [me]. */
private fun tenGod(me: Int, other: Int): String {
    val a = elements[me / 2]
    val b = elements[other / 2]
    val same = me % 2 == other % 2
    return when {
        a == b -> if (same) "比肩" else "劫财"
        produces[a] == b -> if (same) "食神" else "伤官"
        conquers[a] == b -> if (same) "偏财" else "正财"
        conquers[b] == a -> if (same) "七杀" else "正官"
        else -> if (same) "偏印" else "正印"
    }
}

/** The relation of branches [a] and [b]: 六合, 冲, 半合, 刑, 害, or null. */
private fun branchRelation(a: Int, b: Int): String? = when {
    (a + b) % 12 == 1 -> "六合"
    (a - b).mod(12) == 6 -> "冲"
    a != b && a % 4 == b % 4 -> "半合"
    setOf(a, b) == setOf(0, 3) || (a != b && a in listOf(2, 5, 8) && b in listOf(2, 5, 8)) ||
        (a != b && a in listOf(1, 10, 7) && b in listOf(1, 10, 7)) || (a == b && a in listOf(4, 6, 9, 11)) -> "刑"
    (a + b) % 12 == 7 -> "害"
    else -> null
}

private val branchNotes = mapOf("六合" to "相合，彼此容易靠拢", "冲" to "相冲，步调常相左", "半合" to "半合，有共同的方向", "刑" to "相刑，容易较劲", "害" to "相害，小处易生芥蒂")

/** One side: its name and the pillars of its birth record. */
private class SynastrySide(val name: String, val pillars: Pillars)

private fun StubServer.sideOf(email: String, profileId: String): SynastrySide {
    val profile = shell.profiles[email].orEmpty().firstOrNull { it.text("id") == profileId }
        ?: throw StubServer.HttpError(404, "没有这份档案")
    val birth = births[profileId] ?: throw StubServer.HttpError(400, "「${profile.text("title")}」档案还没有生辰")
    fun n(key: String) = birth.text(key).toIntOrNull()
    val hour = n("hour")?.takeIf { birth.text("unknownHour") != "true" } ?: 12
    val time = LocalDateTime.of(n("year") ?: 2000, n("month") ?: 1, n("day") ?: 1, hour, n("minute") ?: 0)
    return SynastrySide(profile.text("title"), pillarsOf(time))
}

/** The two sides of a synastry request made by [email]: A from its own profile or from the invite, B its own profile. */
private fun StubServer.synastrySides(email: String, body: JsonObject): Triple<SynastrySide, SynastrySide, String> {
    val token = body.text("inviteToken")
    val invite = if (token.isEmpty()) null else invites[token] ?: throw StubServer.HttpError(404, "这条合盘邀请已失效")
    val a = if (invite != null) sideOf(invite.email, invite.profileId) else sideOf(email, body.text("personAProfileId"))
    val bId = body.text("personBProfileId").ifEmpty { throw StubServer.HttpError(400, "还差乙方的档案") }
    if (invite == null && bId == body.text("personAProfileId")) throw StubServer.HttpError(400, "甲乙不能是同一份档案")
    return Triple(a, sideOf(email, bId), body.text("relationship").ifEmpty { invite?.relationship.orEmpty() })
}

/** The synastry chart of [a] and [b], in the shape app.bazi.parseSynastry reads. */
private fun synastryChart(a: SynastrySide, b: SynastrySide, relationship: String): JsonObject {
    fun stems(p: Pillars) = listOf(p.year, p.month, p.day, p.hour).map { it % 10 }
    fun branches(p: Pillars) = listOf(p.year, p.month, p.day, p.hour).map { it % 12 }
    fun person(p: Pillars) = buildJsonObject {
        val me = p.day % 10
        val support = (stems(p).map { it / 2 } + branches(p).map { listOf(4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4)[it] })
            .count { it == me / 2 || produces[elements[it]] == elements[me / 2] }
        put("dayMaster", buildJsonObject { put("gan", STEMS[me].toString()); put("wuxing", elements[me / 2]) })
        put("advanced", buildJsonObject { put("dayStrength", buildJsonObject { put("level", if (support >= 4) "偏强" else "偏弱") }) })
    }
    val sa = a.pillars.day % 10
    val sb = b.pillars.day % 10
    val ea = elements[sa / 2]
    val eb = elements[sb / 2]
    val flow = when {
        ea == eb -> "比和"
        produces[ea] == eb || produces[eb] == ea -> "相生"
        else -> "相克"
    }
    val heStems = listOf(setOf(0, 5), setOf(1, 6), setOf(2, 7), setOf(3, 8), setOf(4, 9))
    val he = heStems.indexOf(setOf(sa, sb))
    val pairs = mutableListOf<JsonObject>()
    for ((i, x) in branches(a.pillars).withIndex()) for ((j, y) in branches(b.pillars).withIndex()) {
        val relation = branchRelation(x, y) ?: continue
        pairs += buildJsonObject {
            put("aPos", pillarNames[i]); put("bPos", pillarNames[j])
            put("aZhi", BRANCHES[x].toString()); put("bZhi", BRANCHES[y].toString())
            put("relation", relation); put("label", pillarNames[i] + pillarNames[j] + relation)
        }
    }
    fun count(vararg r: String) = pairs.count { it.text("relation") in r }
    val score = count("六合", "半合") + (if (he >= 0) 2 else 0) - count("冲") * 2 - count("刑", "害")
    val tier = when { score >= 2 -> "偏合"; score >= 0 -> "中性"; score >= -3 -> "偏磨"; else -> "冲克为主" }
    fun bond(x: Int, y: Int) = branchRelation(x, y).let { r ->
        buildJsonObject {
            put("relation", r ?: "无")
            put("label", BRANCHES[x].toString() + BRANCHES[y] + (r ?: "无合冲"))
            put("note", branchNotes[r] ?: "不合不冲，各走各的")
        }
    }
    val factors = listOfNotNull(
        if (he >= 0) "日干${STEMS[sa]}${STEMS[sb]}相合化${listOf("土", "金", "水", "木", "火")[he]}" else null,
        "地支六合${count("六合")}处".takeIf { count("六合") > 0 },
        "地支相冲${count("冲")}处".takeIf { count("冲") > 0 },
        "五行$ea$eb$flow",
    )
    return buildJsonObject {
        put("nameA", a.name)
        put("nameB", b.name)
        put("relationship", relationship)
        put("personA", person(a.pillars))
        put("personB", person(b.pillars))
        put("synastry", buildJsonObject {
            put("archetype", buildJsonObject {
                put("name", "$ea$eb$flow"); put("type", flow)
                put("tagline", "${stemImages[sa]}遇${stemImages[sb]}")
                put("imgA", stemImages[sa]); put("imgB", stemImages[sb])
            })
            put("dayMaster", buildJsonObject {
                put("aSeesB", tenGod(sa, sb)); put("bSeesA", tenGod(sb, sa)); put("wuxing", "$ea$eb$flow")
            })
            put("dayStemHe", buildJsonObject {
                put("isHe", he >= 0)
                if (he >= 0) put("huaShen", listOf("土", "金", "水", "木", "火")[he])
            })
            put("spousePalace", bond(a.pillars.day % 12, b.pillars.day % 12))
            put("zodiac", bond(a.pillars.year % 12, b.pillars.year % 12))
            put("cross", buildJsonObject {
                put("he", count("六合")); put("banHe", count("半合")); put("chong", count("冲")); put("xingHai", count("刑", "害"))
                put("tendency", if (count("六合", "半合") >= count("冲", "刑", "害")) "合多于冲" else "冲多于合")
                put("pairs", JsonArray(pairs))
                fun cols(p: Pillars) = JsonArray(branches(p).mapIndexed { i, z -> buildJsonObject { put("pos", pillarNames[i]); put("zhi", BRANCHES[z].toString()) } })
                put("aZhiCols", cols(a.pillars)); put("bZhiCols", cols(b.pillars))
            })
            put("overallTone", buildJsonObject {
                put("tier", tier)
                put("factors", JsonArray(factors.map { JsonPrimitive(it) }))
            })
        })
    }
}

/** The reading of a synastry chart: who, how each sees the other, the day stems, the branches, the tone. */
private fun synastryPieces(ask: String, chart: JsonObject): List<String> {
    val syn = chart["synastry"] as JsonObject
    val look = syn["dayMaster"] as JsonObject
    val cross = syn["cross"] as JsonObject
    val tone = syn["overallTone"] as JsonObject
    val a = chart.text("nameA")
    val b = chart.text("nameB")
    return listOf(
        if (ask.isBlank()) "$a 与 $b 的合盘。\n" else "所问：$ask。\n",
        "在$a 眼里，$b 是${look.text("aSeesB")}；在$b 眼里，$a 是${look.text("bSeesA")}。${look.text("wuxing")}。\n",
        "两盘地支${cross.text("tendency")}（六合${cross.text("he")}、半合${cross.text("banHe")}、冲${cross.text("chong")}、刑害${cross.text("xingHai")}）。\n",
        "整体基调：${tone.text("tier")}。",
    )
}

/** Registers the synastry routes (called from installDivinationRoutes). */
internal fun StubServer.installSynastryRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>, http: HttpServer) {
    routes["POST /api/synastry-chart"] = { ex, request ->
        val email = account(ex)
        val savedId = request.text("savedId")
        val (owner, body) = if (savedId.isEmpty()) email to request else {
            val artifact = shell.readings[email]?.firstOrNull { it.text("id") == savedId }
                ?.let { artifacts[it.text("artifactId")] }?.takeIf { it.kind == "synastry" }
                ?: throw StubServer.HttpError(404, "没有这次合盘")
            artifact.email to artifact.cast
        }
        val (a, b, relationship) = synastrySides(owner, body)
        synastryChart(a, b, relationship)
    }
    http.createContext("/api/synastry-reading") { ex ->
        streamEvents(ex) {
            val email = account(ex)
            val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()) as JsonObject
            val (a, b, relationship) = synastrySides(email, body)
            val pieces = synastryPieces(body.text("ask"), synastryChart(a, b, relationship))
            val id = Integer.toHexString((email + body + System.nanoTime()).hashCode())
            artifacts[id] = CastArtifact(email, "synastry", "${a.name} × ${b.name} 合盘", pieces.joinToString(""), body)
            pieces.map { buildJsonObject { put("delta", it) } } + buildJsonObject {
                put("done", true)
                put("artifactId", id)
            }
        }
    }
}
