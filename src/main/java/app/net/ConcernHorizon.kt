/*
 * Defines the time-span presets for concerns and turns a server JSON array into a list of spans.
 * Whenever no usable entry arrives, the four built-in presets are used instead. labelFor is also
 * used by ConcernItem to fill in missing span labels.
 */
package app.net

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * 关注事项的时间跨度预设。
 */
data class ConcernHorizon(
    val key: String,
    val label: String,
    val days: Int?,
) {
    /** 到期说明文字。 */
    fun dueText(): String = if (days != null && days > 0) "约 ${days} 天后到期" else "长期关注，不设到期"

    companion object {
        /** 内置的跨度预设。 */
        val presets: List<ConcernHorizon> = listOf(
            ConcernHorizon("week", "一周", 7),
            ConcernHorizon("month", "一个月", 30),
            ConcernHorizon("year", "今年之内", 365),
            ConcernHorizon("open", "长期", null),
        )

        fun defaults(): List<ConcernHorizon> = presets

        /** 按 key 查预设标签，找不到时为“长期”。 */
        fun labelFor(key: String): String =
            presets.firstOrNull { it.key == key }?.label ?: "长期"

        /** 解析服务端的跨度列表；没有可用的跨度时返回预设。 */
        fun parseList(json: JsonElement?): List<ConcernHorizon> {
            // A null or non-array input becomes an empty list, so it ends up at the preset
            // fallback below.
            val list = (json as? JsonArray ?: emptyList<JsonElement>()).mapNotNull { el ->
                val o = el as? JsonObject ?: return@mapNotNull null
                val key = JsonValues.stringOrEmpty(o["key"])
                // Entries with a missing or empty key are dropped. Those with an empty label take
                // the preset label, or "长期" for an unknown key.
                if (key.isEmpty()) return@mapNotNull null
                ConcernHorizon(
                    key = key,
                    label = JsonValues.stringOrEmpty(o["label"]).ifEmpty { labelFor(key) },
                    days = JsonValues.longOrNull(o["days"])?.toInt(),
                )
            }
            // For example, [{"key":""}] leaves nothing usable, so all four presets are returned.
            return if (list.isEmpty()) presets else list
        }
    }
}
