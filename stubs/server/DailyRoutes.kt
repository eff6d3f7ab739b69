/*
 * STAND-IN BACKEND (see StubServer.kt): the today page's endpoints — today's daily prompt (served in
 * GET /api/dashboard as "dailyPrompt"), POST /api/daily-reply and GET /api/concerns (with its starters) — answered from this
 * server's own state (per account: today's prompt and its replies; per profile: followed concerns).
 * The day view's routes (installDailyDayRoutes: daily-day, daily-month, the attention draft and its
 * save, watch-list-state) answer any day up to today from the same state and the day's attention items.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** What the today page's endpoints answer with. */
class DailyState {
    /** Today's prompt per account email; an account without one gets a dashboard without a daily. */
    val prompts = ConcurrentHashMap<String, JsonObject>()
    /** Followed concerns per profile id. */
    val concerns = ConcurrentHashMap<String, MutableList<JsonObject>>()
    /** The concern starters offered to each profile id (label, horizon). */
    val starters = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** The day the server is on, in the app's format (Asia/Shanghai). */
    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }.format(Date())

    /**
     * Gives the account today's prompt: [theme] over [reading], and a question [questionKey] with
     * [options] (key to label) to reply to, asked as [question] (none when empty).
     */
    fun setPrompt(email: String, theme: String, reading: String, questionKey: String, options: Map<String, String>, question: String = "") {
        prompts[email.trim().lowercase()] = buildJsonObject {
            put("dayKey", today())
            put("theme", theme)
            put("reading", reading)
            put("voice", buildJsonObject {
                put("kind", "normal")
                put("question", buildJsonObject {
                    put("key", questionKey)
                    put("prompt", question)
                    put("allowText", true)
                    put("options", buildJsonArray {
                        options.forEach { (key, label) -> add(buildJsonObject { put("key", key); put("label", label) }) }
                    })
                })
            })
        }
    }

    /**
     * Adds the day's almanac to the account's prompt (set by [setPrompt] first): the day pillar
     * [dayGanZhi], the lunar [lunarDate] and solar [term], what the day favours ([yi]) and cautions
     * against ([ji]) with the day's 值星 worked out from the two, and the [conflicts] its ask line names.
     */
    fun setDay(email: String, dayGanZhi: String, lunarDate: String, term: String, yi: List<String>, ji: List<String>, conflicts: List<String> = emptyList()) {
        val key = email.trim().lowercase()
        val prompt = prompts[key] ?: error("no prompt for $email")
        prompts[key] = JsonObject(prompt + buildJsonObject {
            put("dayGanZhi", dayGanZhi)
            put("calendar", buildJsonObject { put("lunarDate", lunarDate); put("term", term) })
            put("almanac", buildJsonObject {
                // Each item as the app reads it: its text and its plain form.
                put("yi", JsonArray(yi.map { buildJsonObject { put("text", it); put("plain", it) } }))
                put("ji", JsonArray(ji.map { buildJsonObject { put("text", it); put("plain", it) } }))
                put("zhiXing", zhiXing(dayGanZhi, term))
            })
            put("conflicts", JsonArray(conflicts.map(::JsonPrimitive)))
        })
    }

    /**
     * The 值星 of the day [dayGanZhi] in the month of the solar term [term]: 建 on the day whose branch is
     * the month's, then 除满平定执破危成收开闭 in order.
     */
    private fun zhiXing(dayGanZhi: String, term: String): String =
        "建除满平定执破危成收开闭"[(branchOf(dayGanZhi) - termMonthBranch(term)).mod(12)].toString()

    /** Follows [text] for the profile, noted at [created] (epoch seconds); returns the concern's id. */
    fun addConcern(profileId: String, text: String, created: Long = System.currentTimeMillis() / 1000): String {
        val list = concerns.getOrPut(profileId) { CopyOnWriteArrayList() }
        val id = "c${list.size + 1}-$profileId"
        list += buildJsonObject {
            put("id", id)
            put("text", text)
            put("status", "active")
            put("created", created)
        }
        return id
    }

    /** Offers the profile a starter [label] for a new concern followed over [horizon]. */
    fun addStarter(profileId: String, label: String, horizon: String = "month") {
        starters.getOrPut(profileId) { CopyOnWriteArrayList() } += buildJsonObject {
            put("label", label)
            put("horizon", horizon)
        }
    }
}

private val dailyStates = Collections.synchronizedMap(WeakHashMap<StubServer, DailyState>())

val StubServer.daily: DailyState get() = dailyStates.getOrPut(this) { DailyState() }

/** Registers the today page's routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installDailyRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    fun ownedProfile(email: String, profileId: String?) {
        if (shell.profiles[email].orEmpty().none { it["id"] == JsonPrimitive(profileId) }) {
            throw StubServer.HttpError(404, "没有这个档案")
        }
    }

    fun failure(message: String) = buildJsonObject { put("ok", false); put("error", message) }

    routes["POST /api/daily-reply"] = { ex, body ->
        val email = account(ex)
        ownedProfile(email, (body["profileId"] as? JsonPrimitive)?.content)
        val prompt = daily.prompts[email] ?: profileDaily(email, (body["profileId"] as? JsonPrimitive)?.content)
        val dayKey = (body["dayKey"] as? JsonPrimitive)?.content
        val question = prompt?.get("voice")?.jsonObject?.get("question")?.jsonObject
        val optionKey = (body["optionKey"] as? JsonPrimitive)?.content.orEmpty()
        val text = (body["text"] as? JsonPrimitive)?.content.orEmpty().trim()
        val option = (question?.get("options") as? JsonArray)?.map { it.jsonObject }
            ?.firstOrNull { it["key"] == JsonPrimitive(optionKey) }
        when {
            prompt == null || dayKey != prompt["dayKey"]?.let { (it as JsonPrimitive).content } -> failure("这一天的日签已经过去了")
            question?.get("key") != body["questionKey"] -> failure("这个问题已经换了")
            optionKey.isEmpty() && text.isEmpty() -> failure("请选一项或写一句")
            optionKey.isNotEmpty() && option == null -> failure("没有这个选项")
            else -> {
                val reply = buildJsonObject {
                    put("optionKey", optionKey)
                    put("label", option?.get("label") ?: JsonPrimitive(""))
                    put("text", text)
                }
                // The reply stays with today's prompt, so the next dashboard carries it too.
                val voice = JsonObject(prompt["voice"]!!.jsonObject + ("reply" to reply))
                keepDaily(email, (body["profileId"] as? JsonPrimitive)?.content, JsonObject(prompt + ("voice" to voice)))
                buildJsonObject { put("ok", true); put("reply", reply) }
            }
        }
    }
    routes["GET /api/concerns"] = { ex, _ ->
        val email = account(ex)
        val profileId = ex.requestURI.query.orEmpty().split('&')
            .firstOrNull { it.startsWith("profileId=") }?.removePrefix("profileId=")
        ownedProfile(email, profileId)
        val all = daily.concerns[profileId].orEmpty()
        buildJsonObject {
            put("items", JsonArray(all.filter { it["status"] != JsonPrimitive("closed") }))
            put("closed", JsonArray(all.filter { it["status"] == JsonPrimitive("closed") }))
            put("starters", concernStarters(profileId))
            put("limit", 5)
        }
    }
}

/** Today's prompt of the dashboard's account, for GET /api/dashboard; JSON null when it has none. */
internal fun StubServer.dailyPromptFor(email: String): JsonElement =
    daily.prompts[email] ?: profileDaily(email, dashboardProfileId(shell.profiles[email].orEmpty())) ?: JsonNull

/** The id of the dashboard's profile: the primary one, else the first; null without profiles. */
private fun dashboardProfileId(profiles: List<JsonObject>): String? {
    val profile = profiles.firstOrNull { it["isPrimary"].toString() == "true" } ?: profiles.firstOrNull()
    return (profile?.get("id") as? JsonPrimitive)?.content
}

/** The active concerns of the dashboard's profile, for GET /api/dashboard. */
internal fun StubServer.dashboardConcerns(profiles: List<JsonObject>): JsonArray {
    val id = dashboardProfileId(profiles) ?: return JsonArray(emptyList())
    return JsonArray(daily.concerns[id].orEmpty().filter { it["status"] != JsonPrimitive("closed") })
}

/** The concern starters offered to [profileId] (none for null), as GET /api/concerns and the dashboard send them. */
internal fun StubServer.concernStarters(profileId: String?): JsonObject = buildJsonObject {
    put("items", JsonArray(profileId?.let { daily.starters[it] }.orEmpty()))
    put("note", "")
}

/** The concern starters of the dashboard's profile, for GET /api/dashboard. */
internal fun StubServer.dashboardStarters(profiles: List<JsonObject>): JsonObject = concernStarters(dashboardProfileId(profiles))

/** Each profile's daily of the day, written from the profile on its first read that day and kept (with its reply). */
private val profileDailies = Collections.synchronizedMap(WeakHashMap<StubServer, ConcurrentHashMap<String, JsonObject>>())

/** Keeps [prompt] (a reply added) where it was read from: the account's set prompt, else its profile's daily. */
private fun StubServer.keepDaily(email: String, profileId: String?, prompt: JsonObject) {
    if (daily.prompts.containsKey(email) || profileId == null) daily.prompts[email] = prompt
    else profileDailies.getOrPut(this) { ConcurrentHashMap() }[profileId] = prompt
}

/**
 * The daily of [profileId] (one of [email]'s profiles) for today, as the server writes it: the
 * day's pillar from the date, its ten-god to the profile's own day stem (from the birth date the
 * profile was made with) naming the theme, a reading addressed to the profile, and a question to
 * answer. Null for no profile.
 */
private fun StubServer.profileDaily(email: String, profileId: String?, date: String = daily.today()): JsonObject? {
    val profile = shell.profiles[email].orEmpty().firstOrNull { it["id"] == JsonPrimitive(profileId) } ?: return null
    val kept = profileDailies.getOrPut(this) { ConcurrentHashMap() }
    // Today's daily is kept (with its reply); an earlier day's is written again from the same state on each read.
    val today = date
    val isToday = date == daily.today()
    val named = if (isToday) "今天" else java.time.LocalDate.parse(date).let { "${it.monthValue}月${it.dayOfMonth}日" }
    kept[profileId!!]?.takeIf { it["dayKey"] == JsonPrimitive(today) }?.let { return it }
    val stems = "甲乙丙丁戊己庚辛壬癸"
    val branches = "子丑寅卯辰巳午未申酉戌亥"
    // The sexagenary day: 0 (甲子) on the Julian day 2433191 (1949-10-01), counted on by days.
    fun cycle(date: java.time.LocalDate) = Math.floorMod(date.toEpochDay() + 2440588 - 11, 60L).toInt()
    val day = cycle(java.time.LocalDate.parse(today))
    val birth = births[profileId]
    fun part(name: String) = (birth?.get(name) as? JsonPrimitive)?.content?.toIntOrNull()
    val self = runCatching { cycle(java.time.LocalDate.of(part("year")!!, part("month")!!, part("day")!!)) % 10 }.getOrNull()
    val other = day % 10
    // Elements wood, fire, earth, metal, water by stem pairs; the ten-god by what the day's stem does to the self.
    val themes = listOf("比肩" to "和自己站在一起", "食神" to "把心里的话说出来", "偏财" to "留意手边的机会", "七杀" to "压力来了先稳住", "偏印" to "静下来想一想")
    val relation = self?.let { Math.floorMod(other / 2 - it / 2, 5) }
    // The same yin/yang as the self takes the first name of the pair (比肩, 食神…), the other the second.
    val tenGod = relation?.let { listOf("比肩劫财", "食神伤官", "偏财正财", "七杀正官", "偏印正印")[it].drop(if (other % 2 == self % 2) 0 else 2).take(2) }.orEmpty()
    val theme = relation?.let { themes[it].second } ?: listOf("木气生发", "火气上扬", "土气厚重", "金气收敛", "水气流动")[other / 2]
    val title = (profile["title"] as? JsonPrimitive)?.content.orEmpty()
    return buildJsonObject {
        put("dayKey", today)
        put("dayGanZhi", "${stems[other]}${branches[day % 12]}")
        put("dayTenGod", tenGod)
        put("theme", theme)
        put("reading", "$title，${named}是${stems[other]}${branches[day % 12]}日。" + (if (tenGod.isEmpty()) "" else "日干见$tenGod，") + theme + "。")
        // The day's aura: its element as the orb's material, the day in the cycle as its seed.
        put("visual", buildJsonObject {
            put("material", listOf("wood", "fire", "earth", "metal", "water")[other / 2])
            put("form", if (relation == null) "orb" else "field")
            put("motion", if (other % 2 == 0) "drift" else "pulse")
            put("seed", day.toLong() * 71582788L)
        })
        put("voice", buildJsonObject {
            put("kind", "normal")
            put("question", buildJsonObject {
                put("key", "mood-$today")
                put("prompt", "今天过得怎样？")
                put("allowText", true)
                put("options", buildJsonArray {
                    add(buildJsonObject { put("key", "good"); put("label", "顺") })
                    add(buildJsonObject { put("key", "hard"); put("label", "不太顺") })
                })
            })
        })
    }.also { if (isToday) kept[profileId] = it }
}

/**
 * One day's attention items per "email readingId day": the candidates last offered ({id, text}), the
 * draft token they were offered under, and the items kept ({id, roundId, text, state, created}).
 */
class DailyAttentionState {
    val drafts = ConcurrentHashMap<String, JsonObject>()
    val items = ConcurrentHashMap<String, MutableList<JsonObject>>()
}

private val attentionStates = Collections.synchronizedMap(WeakHashMap<StubServer, DailyAttentionState>())

val StubServer.attention: DailyAttentionState get() = attentionStates.getOrPut(this) { DailyAttentionState() }

/**
 * The day view's routes (registered once from StubServer's init): GET /api/daily-day?readingId=&day=
 * (the day's daily for the reading's profile, the rounds of the reading's daily thread asked that day,
 * the day's kept attention items), GET /api/daily-month?readingId=&month= (each day of the month up to
 * today with its pillar, theme and counts), GET /api/daily-attention-draft?readingId=&day= (the day's
 * candidates: its theme and the questions asked that day, under a token) and POST /api/daily-attention
 * {readingId, day, draftToken, ids} (keeps the picked candidates as the day's items; a token that is
 * not the day's last draft is refused with 409). A blank readingId stands for the dashboard's profile.
 */
internal fun StubServer.installDailyDayRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    val zone = java.time.ZoneId.of("Asia/Shanghai")
    /** The profile the reading [readingId] of [email] was written for; the dashboard's for a blank id. */
    fun profileOf(email: String, readingId: String): String {
        if (readingId.isBlank()) return dashboardProfileId(shell.profiles[email].orEmpty())
            ?: throw StubServer.HttpError(404, "还没有档案")
        val reading = shell.readings[email].orEmpty().firstOrNull { it.text("id") == readingId }
            ?: throw StubServer.HttpError(404, "找不到这份命书")
        return reading.text("profileId").ifBlank { dashboardProfileId(shell.profiles[email].orEmpty()).orEmpty() }
    }
    /** The reading whose daily thread holds the day's rounds: [given], else the profile's newest chart ("report"). */
    fun readingOf(email: String, given: String): String = given.ifBlank {
        val profileId = dashboardProfileId(shell.profiles[email].orEmpty())
        shell.readings[email].orEmpty().filter { it.text("kind") == "report" && it.text("profileId") == profileId }
            .maxByOrNull { it.text("created").toLongOrNull() ?: 0L }?.text("id").orEmpty()
    }
    fun dayOf(value: String?): String {
        val date = runCatching { java.time.LocalDate.parse(value) }.getOrNull()
            ?: throw StubServer.HttpError(400, "日期不对")
        if (date.toString() > daily.today()) throw StubServer.HttpError(400, "这一天还没到")
        return date.toString()
    }
    fun promptOf(email: String, profileId: String, day: String): JsonObject? =
        if (day == daily.today()) (daily.prompts[email] ?: profileDaily(email, profileId))
        else profileDaily(email, profileId, day)
    /** The rounds of the reading's daily thread asked on [day] (their created seconds in China time). */
    fun roundsOf(email: String, readingId: String, day: String): List<JsonObject> =
        ask.rounds["$email daily:$readingId"].orEmpty().filter {
            val created = it.text("created").toLongOrNull() ?: 0L
            java.time.Instant.ofEpochSecond(created).atZone(zone).toLocalDate().toString() == day
        }
    routes["GET /api/daily-day"] = { ex, _ ->
        val email = account(ex)
        val profileId = profileOf(email, query(ex, "readingId").orEmpty())
        val readingId = readingOf(email, query(ex, "readingId").orEmpty())
        val day = dayOf(query(ex, "day"))
        val prompt = promptOf(email, profileId, day)
        buildJsonObject {
            put("day", day)
            put("isToday", day == daily.today())
            put("prompt", prompt?.let { p ->
                buildJsonObject {
                    put("dayKey", day)
                    put("dayGanZhi", p.text("dayGanZhi"))
                    put("theme", p.text("theme"))
                    put("reading", p.text("reading"))
                    // The day's passage: the daily's own excerpt, else its reading.
                    put("mode", "excerpt")
                    put("excerpt", p["excerpt"] ?: buildJsonObject {
                        put("text", p.text("reading"))
                        put("source", buildJsonObject { put("label", "日签") })
                    })
                }
            } ?: JsonNull)
            put("rounds", JsonArray(roundsOf(email, readingId, day)))
            // Each attention item belongs to the day's attention round ("attention:<day>"), as the app reads it.
            put("watchItems", JsonArray(attention.items["$email $readingId $day"].orEmpty().map {
                if (it.text("roundId").isEmpty()) JsonObject(it + ("roundId" to JsonPrimitive("attention:$day"))) else it
            }))
        }
    }
    routes["GET /api/daily-month"] = { ex, _ ->
        val email = account(ex)
        val profileId = profileOf(email, query(ex, "readingId").orEmpty())
        val readingId = readingOf(email, query(ex, "readingId").orEmpty())
        val month = runCatching { java.time.YearMonth.parse(query(ex, "month")) }.getOrNull()
            ?: throw StubServer.HttpError(400, "月份不对")
        val days = (1..month.lengthOfMonth()).map { month.atDay(it).toString() }.filter { it <= daily.today() }
        buildJsonObject {
            put("month", month.toString())
            put("days", JsonArray(days.map { day ->
                val prompt = promptOf(email, profileId, day)
                buildJsonObject {
                    put("day", day)
                    put("dayGanZhi", prompt?.text("dayGanZhi").orEmpty())
                    put("theme", prompt?.text("theme").orEmpty())
                    put("rounds", roundsOf(email, readingId, day).size)
                    put("watchItems", attention.items["$email $readingId $day"].orEmpty().size)
                }
            }))
        }
    }
    routes["GET /api/daily-attention-draft"] = { ex, _ ->
        val email = account(ex)
        val profileId = profileOf(email, query(ex, "readingId").orEmpty())
        val readingId = readingOf(email, query(ex, "readingId").orEmpty())
        val day = dayOf(query(ex, "day"))
        val kept = attention.items["$email $readingId $day"].orEmpty().map { it.text("text") }
        // The day's theme, then each question asked that day; what is already kept is not offered again.
        val texts = (listOfNotNull(promptOf(email, profileId, day)?.text("theme")?.takeIf { it.isNotBlank() }) +
            roundsOf(email, readingId, day).map { it.text("question") }).distinct().filter { it !in kept }
        val items = texts.mapIndexed { i, text ->
            buildJsonObject { put("id", "a${i + 1}-" + Integer.toHexString((day + text).hashCode())); put("text", text) }
        }
        val token = Integer.toHexString((email + readingId + day + texts.joinToString("|") + System.nanoTime()).hashCode())
        attention.drafts["$email $readingId $day"] = buildJsonObject { put("token", token); put("items", JsonArray(items)) }
        buildJsonObject { put("day", day); put("items", JsonArray(items)); put("draftToken", token) }
    }
    routes["POST /api/daily-attention"] = { ex, body ->
        val email = account(ex)
        profileOf(email, body.text("readingId"))
        val readingId = readingOf(email, body.text("readingId"))
        val day = dayOf(body.text("day"))
        val key = "$email $readingId $day"
        val draft = attention.drafts[key]
        if (draft == null || draft.text("token") != body.text("draftToken")) throw StubServer.HttpError(409, "这份清单已经换了，请重新打开")
        val ids = (body["ids"] as? JsonArray)?.map { (it as JsonPrimitive).content }.orEmpty()
        val offered = (draft["items"] as JsonArray).map { it.jsonObject }
        val picked = offered.filter { it.text("id") in ids }
        if (picked.isEmpty()) throw StubServer.HttpError(400, "请至少选一项")
        val list = attention.items.getOrPut(key) { CopyOnWriteArrayList() }
        val now = System.currentTimeMillis() / 1000
        picked.forEach { c ->
            list += buildJsonObject {
                put("id", c.text("id"))
                put("roundId", "attention:$day")
                put("text", c.text("text"))
                put("state", "watching")
                put("created", now)
            }
        }
        attention.drafts.remove(key)
        buildJsonObject { put("ok", true); put("watchItems", JsonArray(list)) }
    }
    // An attention item marked done, skipped or watched again ({id, state}); answers the changed item.
    routes["POST /api/watch-list-state"] = { ex, body ->
        val email = account(ex)
        val state = body.text("state").takeIf { it in setOf("watching", "done", "skipped") }
            ?: throw StubServer.HttpError(400, "没有这个状态")
        val list = attention.items.entries.filter { it.key.startsWith("$email ") }.map { it.value }
            .firstOrNull { l -> l.any { it.text("id") == body.text("id") } }
            ?: throw StubServer.HttpError(404, "找不到这一项")
        val old = list.first { it.text("id") == body.text("id") }
        val item = JsonObject(old + ("state" to JsonPrimitive(state)) + ("actedAt" to JsonPrimitive(System.currentTimeMillis() / 1000)))
        list.replaceAll { if (it === old) item else it }
        buildJsonObject { put("ok", true); put("item", item) }
    }
}
