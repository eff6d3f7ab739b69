/*
 * Turns JSON into supplementary excerpt items. parseList maps each array element through parse,
 * drops the nulls and keeps only the first survivor. parse checks that the element is an object,
 * filters its source and quoteRef entries with their own serializers, filters the whole object,
 * then decodes it.
 */
package app.net

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

/** 每日摘录的一条补充材料。 */
@Serializable
data class DailyExcerptExtra(
    val source: DailyExcerptSource = DailyExcerptSource(),
    val text: String = "",
    val quoteRef: DailyExcerptQuoteRef? = null,
    val unit: String = "",
) {
    /** 把 text 按行拆开（去 trim + 去空）。 */
    val lines: List<String>
        get() = text.split('\n')
            .map { it.trim() }
            .filter { it.isNotEmpty() }

    companion object {
        /** 先单独处理 source 和 quoteRef，再解码整条；解码失败或 text 为空白时返回 null。 */
        fun parse(element: JsonElement): DailyExcerptExtra? {
            // Non-object input, such as a primitive or JsonNull, yields null.
            val obj = element as? JsonObject ?: return null
            // Only keys already present are replaced, so an absent source or quoteRef stays absent
            // and the constructor defaults apply.
            val filtered = obj.toMutableMap().apply {
                get("source")?.let { put("source", JsonHelper.instance.filterDecodable(it, DailyExcerptSource.serializer())) }
                get("quoteRef")?.let { put("quoteRef", JsonHelper.instance.filterDecodable(it, DailyExcerptQuoteRef.serializer())) }
            }
            // If whole-object filtering no longer returns an object, the item is dropped.
            val normalized = JsonHelper.instance.filterDecodable(JsonObject(filtered), serializer<DailyExcerptExtra>()) as? JsonObject
                ?: return null
            // Decode errors become null. Blank text such as " \n" is also rejected, so lines on a
            // returned item is never empty.
            return runCatching { JsonHelper.instance.json.decodeFromJsonElement(serializer<DailyExcerptExtra>(), normalized) }
                .getOrNull()
                ?.takeIf { it.text.isNotBlank() }
        }

        /** 只保留能解析的第一条。 */
        fun parseList(element: JsonElement?): List<DailyExcerptExtra> =
            ((element as? JsonArray)?.mapNotNull { parse(it) } ?: emptyList()).take(1)
    }
}
