/*
 * STAND-IN BACKEND (see StubServer.kt): the chart a personal book carries — worked out here from the birth data
 * the profile was created with (ProfileRoutes.kt keeps it): the four pillars (year from 立春, month from the
 * solar terms' usual days, day counted from the 甲子 day 1949-10-01, hour from the day stem), the day master,
 * the five elements counted over the eight characters, the strength (support against pressure), the ten-god
 * groups, each pillar's stem ten god (pillarDetails) and the favourable and unfavourable elements. The personal book's document carries it as `chart`, the
 * shape the app's PersonalBookChart and its figures read; a book written from a typed birth record (WritingRoutes.kt)
 * carries that record's. Without birth data a book carries no chart.
 */
package stubs.server

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
private const val ELEMENTS = "木火土金水"

/** The element (index into 木火土金水) of a stem and of a branch. */
private fun stemElement(stem: Int) = stem / 2
private val branchElements = intArrayOf(4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4)

/** The usual day of each month's solar term (节), January first; from it the month branch changes. */
private val termDays = intArrayOf(6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7)

/** [document] with the chart of its reading's profile, when that profile has birth data, or of the birth record it was written from. */
internal fun StubServer.withChart(document: JsonObject, reading: JsonObject): JsonObject =
    (births[reading.text("profileId")] ?: artifacts[reading.text("artifactId")]?.cast?.get("birth") as? JsonObject)
        ?.let { birthChart(it) }?.let { JsonObject(document + ("chart" to it)) } ?: document

/** The chart of [birth] ({year, month, day, hour?}), or null when its date is incomplete. */
internal fun birthChart(birth: JsonObject): JsonObject? {
    val y = birth.text("year").toIntOrNull() ?: return null
    val m = birth.text("month").toIntOrNull() ?: return null
    val d = birth.text("day").toIntOrNull() ?: return null
    val hour = birth.text("hour").toIntOrNull()
    val date = runCatching { LocalDate.of(y, m, d) }.getOrNull() ?: return null
    // The year turns at 立春 (about 4 February).
    val solarYear = if (m < 2 || (m == 2 && d < termDays[1])) y - 1 else y
    val yearIndex = Math.floorMod(solarYear - 4, 60)
    val yearStem = yearIndex % 10
    val monthBranch = (m - 1 + if (d >= termDays[m - 1]) 1 else 0) % 12
    // 甲己 years open with 丙寅: the 寅 month's stem steps two for each stem of the year.
    val monthStem = ((yearStem % 5) * 2 + 2 + Math.floorMod(monthBranch - 2, 12)) % 10
    val dayIndex = Math.floorMod(ChronoUnit.DAYS.between(LocalDate.of(1949, 10, 1), date), 60L).toInt()
    val dayStem = dayIndex % 10
    val stems = mutableListOf(yearStem, monthStem, dayStem)
    val branches = mutableListOf(yearIndex % 12, monthBranch, dayIndex % 12)
    if (hour != null && hour in 0..23) {
        val hourBranch = ((hour + 1) / 2) % 12
        stems += ((dayStem % 5) * 2 + hourBranch) % 10
        branches += hourBranch
    }
    fun pillar(i: Int) = if (i < stems.size) "${STEMS[stems[i]]}${BRANCHES[branches[i]]}" else ""
    val counts = DoubleArray(5)
    stems.forEach { counts[stemElement(it)] += 1.0 }
    branches.forEach { counts[branchElements[it]] += 1.0 }
    val self = stemElement(dayStem)
    val mother = Math.floorMod(self - 1, 5)
    // The ten-god group of an element seen from the day master.
    fun group(element: Int) = when (Math.floorMod(element - self, 5)) {
        0 -> "比劫"; 1 -> "食伤"; 2 -> "财"; 3 -> "官杀"; else -> "印"
    }
    // The day master's own stem is left out of what supports it.
    val support = counts[self] - 1 + counts[mother]
    val pressure = counts.sum() - 1 - support
    val strong = support >= pressure
    // A strong day master is eased by what drains and checks it; a weak one by what feeds and joins it.
    val favourable = if (strong) listOf(self + 1, self + 2, self + 3).map { Math.floorMod(it, 5) } else listOf(mother, self)
    val unfavourable = (0 until 5).filter { it !in favourable }
    fun conditions(elements: List<Int>, reason: String) = JsonArray(elements.map { e ->
        buildJsonObject { put("wuxing", "${ELEMENTS[e]}"); put("tenGod", group(e)); put("reason", reason) }
    })
    // The ten god of a stem seen from the day master: its element's relation, then whether its yin-yang is the same.
    fun tenGod(stem: Int) = when (Math.floorMod(stemElement(stem) - self, 5)) {
        0 -> "比肩" to "劫财"; 1 -> "食神" to "伤官"; 2 -> "偏财" to "正财"; 3 -> "七杀" to "正官"; else -> "偏印" to "正印"
    }.let { (same, other) -> if (stem % 2 == dayStem % 2) same else other }
    return buildJsonObject {
        put("pillars", buildJsonObject {
            put("year", pillar(0)); put("month", pillar(1)); put("day", pillar(2)); put("hour", pillar(3))
        })
        // Each pillar's row of the chart's grid: its stem and branch, their elements and the stem's ten god.
        put("pillarDetails", JsonArray(stems.indices.map { i ->
            buildJsonObject {
                put("key", listOf("year", "month", "day", "hour")[i]); put("label", "${"年月日时"[i]}柱"); put("pillar", pillar(i))
                put("stem", "${STEMS[stems[i]]}"); put("branch", "${BRANCHES[branches[i]]}")
                put("stemElement", "${ELEMENTS[stemElement(stems[i])]}"); put("branchElement", "${ELEMENTS[branchElements[branches[i]]]}")
                put("stemTenGod", if (i == 2) "日主" else tenGod(stems[i]))
            }
        }))
        put("dayMaster", buildJsonObject {
            put("gan", "${STEMS[dayStem]}")
            put("wuxing", "${ELEMENTS[self]}")
            put("yinYang", if (dayStem % 2 == 0) "阳" else "阴")
        })
        put("elements", JsonArray((0 until 5).map { e ->
            buildJsonObject { put("name", "${ELEMENTS[e]}"); put("count", counts[e]); put("tone", group(e)) }
        }))
        put("strength", buildJsonObject {
            put("level", if (strong) "身强" else "身弱")
            put("direction", if (strong) "宜泄宜克" else "宜生宜扶")
            put("balanceRatio", if (pressure > 0) support / pressure else support)
            put("support", support)
            put("pressure", pressure)
        })
        put("pattern", buildJsonObject {
            put("name", "${group(branchElements[monthBranch])}格")
            put("basis", "月令${BRANCHES[monthBranch]}${ELEMENTS[branchElements[monthBranch]]}")
        })
        put("roles", JsonArray(listOf("比劫", "食伤", "财", "官杀", "印").map { name ->
            val value = (0 until 5).filter { group(it) == name }.sumOf { counts[it] } - if (name == "比劫") 1.0 else 0.0
            buildJsonObject { put("name", name); put("value", value) }
        }))
        put("favorable", conditions(favourable, if (strong) "身强，取其泄秀与制衡" else "身弱，取其生扶"))
        put("unfavorable", conditions(unfavourable, if (strong) "身强，再扶则过" else "身弱，再耗则乏"))
    }
}
