package app.net

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * 每日/此事 宜忌。
 *
 * @property zhiXing 值星。
 * @property zhiXingLine 值星的一句摘要（字段名 zhiXingLine，缺省时用 line 兜底）。
 * @property yi 宜的事项列表（最多 3 条）。
 * @property ji 忌的事项列表（此事最多 3 条，其余最多 2 条）。
 * @property note 补充说明，可空。
 * @property label 标签。
 * @property scope `"concern"` 为此事面板，其余为日通。
 * @property title 面板标题，缺省。
 */
data class DailyAlmanac(
    val zhiXing: String,
    val zhiXingLine: String,
    val yi: List<DailyAlmanacItem>,
    val ji: List<DailyAlmanacItem>,
    val note: String,
    val label: String,
    val scope: String,
    private val title: String,
) {
    /** 面板标题；后端没给则按 scope 缺省成「通书」或「此事」。 */
    val displayTitle: String
        get() = title.ifEmpty { if (isConcern) "此事 · 宜慎" else "通书 · 今日" }

    /** 是否 scope=concern（此事面板）。 */
    val isConcern: Boolean get() = scope == "concern"

    /** 忌栏标记字：此事面板为「慎」，否则为「忌」。 */
    val markChar: String get() = if (isConcern) "慎" else "忌"

    companion object {
        /**
         * JsonElement → 结构化 [DailyAlmanac]。
         * 字段缺省 → 空串/空列表；yi 截到 3 条，ji 此事截到 3 条、其余 2 条。
         * 非对象，或 yi、ji、zhiXingLine 全空 → null（面板不渲染）。
         */
        fun parse(element: JsonElement?): DailyAlmanac? {
            // A non-object element yields null instead of an exception, so callers only need the
            // null check.
            val obj = element as? JsonObject ?: return null
            val helper = JsonHelper
            val scope = helper.stringOrEmpty(obj["scope"])
            val maxYi = 3
            // Only the ji limit depends on scope: 3 for "concern", 2 otherwise; yi is always
            // capped at 3.
            val maxJi = if (scope == "concern") 3 else 2
            // Failed items are dropped before truncation, so four yi entries with one bad one
            // still give three.
            val almanac = DailyAlmanac(
                zhiXing = helper.stringOrEmpty(obj["zhiXing"]),
                zhiXingLine = helper.stringOrEmpty(obj["zhiXingLine"]).ifEmpty { helper.stringOrEmpty(obj["line"]) },
                yi = parseItems(obj, "yi", maxYi),
                ji = parseItems(obj, "ji", maxJi),
                note = helper.stringOrEmpty(obj["note"]),
                label = helper.stringOrEmpty(obj["label"]),
                scope = scope,
                title = helper.stringOrEmpty(obj["title"]),
            )
            // Title, note and label alone don't keep the panel; without yi, ji or a summary line
            // the result is null.
            return if (almanac.yi.isNotEmpty() || almanac.ji.isNotEmpty() || almanac.zhiXingLine.isNotEmpty()) almanac else null
        }

        /** 逐项解析 yi/ji 数组，最多取 max 条，解析失败的项略去。 */
        private fun parseItems(obj: JsonObject, key: String, max: Int): List<DailyAlmanacItem> =
            (obj[key] as? JsonArray ?: JsonArray(emptyList()))
                .mapNotNull { runCatching { DailyAlmanacItem.parse(it) }.getOrNull() }
                .take(max)
    }

    /** 宜的事项。 */
    val favorable: List<DailyAlmanacItem> get() = yi

    /** 忌（慎）的事项。 */
    val cautious: List<DailyAlmanacItem> get() = ji
}
