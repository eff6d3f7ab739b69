/*
 * STAND-IN BACKEND (see StubServer.kt): a profile's life events and memory digest, for the life-events
 * page (app/concern/ProfileEventScreens.kt, TimelinePage).
 * - GET /api/profile-events?profileId= lists the events the profile holds, oldest first, each with the age
 *   in that year, the year's 干支 and the 大运 the year falls in, all worked out from the profile's stored
 *   birth data (ProfileRoutes' births; without it there is no age or 大运); with the categories, the limit
 *   and the note length. POST /api/profile-events {profileId, id?, year, month?, category, note} adds an
 *   event (or changes the one with that id) and POST /api/profile-event-delete {profileId, id} removes one;
 *   both answer the new list.
 * - GET /api/profile-digest?profileId= is what the account said in its follow-up rounds (AskRoutes) on the
 *   profile's books: a round that names a year is "known" and suggests that year as an event, one asking
 *   not to (不要/别) or asking for a manner (请) is a request, the rest are "recent" for 30 days, then known.
 *   POST /api/profile-digest-forget {profileId, entryId} leaves that entry out from then on.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.time.Instant
import java.time.ZoneOffset
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Events per profile id, and the memory entries each profile has had forgotten. */
class TimelineState {
    val events = ConcurrentHashMap<String, MutableList<JsonObject>>()
    val forgotten = ConcurrentHashMap<String, MutableSet<String>>()
}

private val timelineStates = Collections.synchronizedMap(WeakHashMap<StubServer, TimelineState>())

val StubServer.timeline: TimelineState get() = timelineStates.getOrPut(this) { TimelineState() }

private val categories = linkedMapOf(
    "study" to "学业", "career" to "工作", "move" to "搬家", "family" to "家庭",
    "health" to "健康", "money" to "财务", "other" to "其他",
)
private const val EVENT_LIMIT = 50
private const val NOTE_MAX = 200
private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
private const val RECENT_DAYS = 30

private fun ganZhi(stem: Int, branch: Int) = "${STEMS[Math.floorMod(stem, 10)]}${BRANCHES[Math.floorMod(branch, 12)]}"

/** The year's 干支 (the year 4 is 甲子). */
private fun yearGanZhi(year: Int) = ganZhi(year - 4, year - 4)

/**
 * The eight 大运 of a birth: the month pillar stepped forward (a yang year stem for a man, a yin one for
 * a woman) or back, ten years each, starting at the days to the next (or since the last) month change
 * (taken as the 5th) divided by three.
 */
private fun daYuns(birth: JsonObject): List<JsonObject> {
    val year = birth["year"]?.jsonPrimitive?.intOrNull ?: return emptyList()
    val month = birth["month"]?.jsonPrimitive?.intOrNull ?: return emptyList()
    val day = birth["day"]?.jsonPrimitive?.intOrNull ?: 1
    val yearStem = Math.floorMod(year - 4, 10)
    // Gregorian month m is roughly the month of branch m mod 12 (February is 寅); 五虎遁 gives its stem.
    val monthBranch = month % 12
    val monthStem = (yearStem % 5) * 2 + 2 + Math.floorMod(monthBranch - 2, 12)
    val forward = (yearStem % 2 == 0) == (birth["gender"]?.jsonPrimitive?.contentOrNull == "male")
    val days = if (forward) (if (day < 5) 5 - day else 35 - day) else (if (day >= 5) day - 5 else day + 25)
    val startAge = maxOf(1, Math.round(days / 3.0).toInt())
    return (1..8).map { i ->
        val step = if (forward) i else -i
        val start = year + startAge + (i - 1) * 10
        buildJsonObject {
            put("index", i)
            put("ganZhi", ganZhi(monthStem + step, monthBranch + step))
            put("startYear", start)
            put("endYear", start + 9)
        }
    }
}

/** The account's profile [profileId], or 404 when the account has none by that id. */
private fun StubServer.profileOf(ex: HttpExchange, profileId: String?): String {
    val email = account(ex)
    return shell.profiles[email].orEmpty().firstOrNull { it.text("id") == profileId }?.text("id")
        ?: throw StubServer.HttpError(404, "没有这份档案")
}

/** The events answer: each stored event with its age, 干支 year and 大运 worked out from the birth. */
private fun StubServer.eventsAnswer(profileId: String): JsonObject {
    val birth = births[profileId]
    val birthYear = birth?.get("year")?.jsonPrimitive?.intOrNull
    val periods = birth?.let(::daYuns).orEmpty()
    val items = timeline.events[profileId].orEmpty().sortedBy { it["year"]?.jsonPrimitive?.intOrNull ?: 0 }.map { stored ->
        val year = stored["year"]!!.jsonPrimitive.intOrNull!!
        JsonObject(stored + buildJsonObject {
            birthYear?.let { put("age", year - it) }
            put("flowYear", yearGanZhi(year))
            periods.firstOrNull { p -> year in p["startYear"]!!.jsonPrimitive.intOrNull!!..p["endYear"]!!.jsonPrimitive.intOrNull!! }
                ?.let { put("daYun", it) }
        })
    }
    return buildJsonObject {
        put("items", JsonArray(items))
        put("categories", JsonArray(categories.map { (key, label) -> buildJsonObject { put("key", key); put("label", label) } }))
        birthYear?.let { put("birthYear", it) }
        put("limit", EVENT_LIMIT)
        put("noteMax", NOTE_MAX)
    }
}

/** The account's follow-up rounds on [profileId]'s books, as memory entries not forgotten. */
private fun StubServer.digestAnswer(email: String, profileId: String): JsonObject {
    val books = shell.readings[email].orEmpty().filter { it.text("profileId") == profileId }.map { it.text("id") }.toSet()
    val threads = shell.threads[email].orEmpty().filter { it.text("readingId") in books }.map { it.text("id") }
    val forgotten = timeline.forgotten[profileId].orEmpty()
    val rounds = threads.flatMap { ask.rounds["$email $it"].orEmpty() }.filter { it.text("id") !in forgotten }
    val now = System.currentTimeMillis()
    val known = mutableListOf<JsonObject>()
    val recent = mutableListOf<JsonObject>()
    val requests = mutableListOf<JsonObject>()
    for (round in rounds.sortedBy { it.text("created").toLongOrNull() ?: 0L }) {
        val question = round.text("question")
        val created = round.text("created").toLongOrNull() ?: now
        val date = Instant.ofEpochMilli(created).atOffset(ZoneOffset.ofHours(8)).toLocalDate().toString()
        val year = Regex("(19|20)\\d\\d").find(question)?.value?.toInt()
        when {
            "不要" in question || "别" in question || question.startsWith("请") -> requests += buildJsonObject {
                put("id", round.text("id")); put("act", question); put("date", date); put("source", "续问")
            }
            year != null -> known += buildJsonObject {
                put("id", round.text("id")); put("text", question); put("source", "续问"); put("date", date)
                put("suggestEvent", buildJsonObject { put("year", year); put("category", "other"); put("note", question.take(60)) })
            }
            now - created < RECENT_DAYS * 86_400_000L -> recent += buildJsonObject {
                put("id", round.text("id")); put("text", question); put("source", "续问"); put("date", date)
            }
            else -> known += buildJsonObject {
                put("id", round.text("id")); put("text", question); put("source", "续问"); put("date", date)
            }
        }
    }
    return buildJsonObject {
        put("digest", buildJsonObject {
            put("enabled", true)
            put("understanding", buildJsonObject {
                put("known", JsonArray(known))
                put("recent", JsonArray(recent))
                put("requests", JsonArray(requests))
                put("recentDays", RECENT_DAYS)
            })
        })
    }
}

/** Registers the life-event and memory routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installTimelineRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    routes["GET /api/profile-events"] = { ex, _ -> eventsAnswer(profileOf(ex, query(ex, "profileId"))) }
    routes["POST /api/profile-events"] = { ex, body ->
        val profileId = profileOf(ex, body.text("profileId"))
        val year = body["year"]?.jsonPrimitive?.intOrNull?.takeIf { it in 1000..9999 } ?: throw StubServer.HttpError(400, "请填写年份。")
        val month = body["month"]?.jsonPrimitive?.intOrNull
        if (month != null && month !in 1..12) throw StubServer.HttpError(400, "月份不对。")
        val note = body.text("note").trim().ifEmpty { throw StubServer.HttpError(400, "请写下发生了什么。") }
        if (note.length > NOTE_MAX) throw StubServer.HttpError(400, "最多 $NOTE_MAX 字。")
        val category = body.text("category").takeIf { it in categories } ?: "other"
        val list = timeline.events.getOrPut(profileId) { CopyOnWriteArrayList() }
        val id = body.text("id")
        val old = list.firstOrNull { it.text("id") == id }
        if (id.isNotEmpty() && old == null) throw StubServer.HttpError(404, "这件事已不在了。")
        if (old == null && list.size >= EVENT_LIMIT) throw StubServer.HttpError(400, "最多记 $EVENT_LIMIT 件。")
        val now = System.currentTimeMillis()
        val event = buildJsonObject {
            put("id", old?.text("id") ?: ("e" + Integer.toHexString((profileId + now + list.size).hashCode())))
            put("year", year)
            month?.let { put("month", it) }
            put("category", category)
            put("categoryLabel", categories.getValue(category))
            put("note", note)
            put("created", old?.text("created")?.toLongOrNull() ?: now)
            put("updated", now)
        }
        synchronized(list) {
            if (old != null) list[list.indexOf(old)] = event else list += event
        }
        eventsAnswer(profileId)
    }
    routes["POST /api/profile-event-delete"] = { ex, body ->
        val profileId = profileOf(ex, body.text("profileId"))
        val id = body.text("id")
        if (timeline.events[profileId]?.removeIf { it.text("id") == id } != true) throw StubServer.HttpError(404, "这件事已不在了。")
        eventsAnswer(profileId)
    }
    routes["GET /api/profile-digest"] = { ex, _ -> digestAnswer(account(ex), profileOf(ex, query(ex, "profileId"))) }
    routes["POST /api/profile-digest-forget"] = { ex, body ->
        val profileId = profileOf(ex, body.text("profileId"))
        val entryId = body.text("entryId").ifEmpty { throw StubServer.HttpError(400, "缺少 entryId") }
        timeline.forgotten.getOrPut(profileId) { Collections.newSetFromMap(ConcurrentHashMap()) } += entryId
        buildJsonObject { put("ok", true) }
    }
}
