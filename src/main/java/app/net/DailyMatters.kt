package app.net

import kotlinx.serialization.Serializable

/** 每日事项。 */
@Serializable
data class DailyMatters(
    val enabled: Boolean = false,
    val dayKey: String = "",
    val items: List<DailyMatterRow> = emptyList(),
    val talk: DailyMatterTalk? = null,
    val say: DailyMatterSay? = null,
    val limit: Int = 5,
    val sayMax: Int = 120,
)
