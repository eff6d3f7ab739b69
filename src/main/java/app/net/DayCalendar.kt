package app.net

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object decodes.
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
)
