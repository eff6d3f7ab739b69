/*
 * Holds one day's calendar fields, decoded via kotlinx.serialization, and derives a day card's
 * three lines from them, each field defaulting to empty or null.
 */
package app.net

import kotlinx.serialization.Serializable

/**
 * subLine skips null or empty hou and wuHou, so hou "A" with wuHou null gives "A", and both
 * missing give ""; wuHouNote feeds no line.
 */
@Serializable
data class DayCalendar(
    val lunarDate: String = "",
    val term: String = "",
    // 候名；缺省 null。
    val hou: String? = null,
    // 物候；缺省 null。
    val wuHou: String? = null,
    // 物候的附注；缺省 null。
    val wuHouNote: String? = null,
) {
    /** 日签标题行：节气；没有节气时为 null。 */
    val titleLine: String? get() = term.ifEmpty { null }

    /** 日签主行：农历日期。 */
    val mainLine: String get() = lunarDate

    /** 日签副行：候名与物候。 */
    val subLine: String get() = listOfNotNull(hou, wuHou).filter { it.isNotEmpty() }.joinToString(" · ")
}
