/*
 * Holds where a daily excerpt came from and derives its display strings. Every field has a
 * default, so JSON missing any key still decodes. chapterLabel and buildCitation fall back through
 * label, short and the chapter fields in a fixed order, and buildCitation calls
 * resolveSubscription only when no book title is set.
 */
package app.net

import kotlinx.serialization.Serializable

// 每日摘录的出处信息。
@Serializable
data class DailyExcerptSource(
    val label: String = "",
    val short: String = "",
    val bookTitle: String = "",
    val chapterNumber: Int = 0,
    val chapterTitle: String = "",
    val chapterId: String = "",
    val unitIndex: Int = 0,
    val unitTitle: String = "",
    val readingId: String = "",
    val sourceHash: String = "",
    val cardKey: String = "",
    val kind: String = "",
    val bookId: String = "",
    val periodKey: String = "",
) {
    fun buildCitation(): String {
        val chapter = chapterLabel
        // A non-blank label overrides everything; otherwise an empty chapter label means no
        // citation at all.
        if (label.trim().isNotEmpty()) return label.trim()
        if (chapter.isEmpty()) return ""
        // 署名：「摘自你的《书名》·章节」；没有书名时按订阅类型回退。
        val bookName = bookTitle.trim().ifEmpty {
            when (resolveSubscription()?.annual) {
                true -> "年度命书"
                false -> "月度命书"
                null -> "个人命书"
            }
        }
        return "摘自你的《${bookName}》·$chapter"
    }

    val chapterLabel: String
        get() {
            if (short.isNotBlank()) return short.trim()
            if (chapterTitle.isNotBlank() && chapterNumber > 0) {
                // For example, chapterNumber 3 with chapterTitle "Fate" gives 第3章「Fate」.
                return "第${chapterNumber}章「${chapterTitle.trim()}」"
            }
            // Takes the first 第N章「…」 fragment found inside label, if any.
            val fromLabel = Regex("""第\d+章「[^」]*」""").find(label)?.value
            if (fromLabel != null) return fromLabel
            return chapterTitle.trim().takeIf(String::isNotEmpty)?.let { "「$it」" }
                ?: label.trim()
        }

    // 优先用 kind + bookId，否则解析 readingId。
    fun resolveSubscription(): ReadingId.Periodic? {
        val legacy = when (kind) {
            "monthly" -> bookId.takeIf(String::isNotBlank)?.let { ReadingId.Periodic(false, it) }
            "annual" -> bookId.takeIf(String::isNotBlank)?.let { ReadingId.Periodic(true, it) }
            else -> null
        }
        // An unknown kind or a blank bookId falls through to parsing readingId; a parse result
        // that is not Periodic yields null.
        return legacy ?: ReadingId.parse(readingId) as? ReadingId.Periodic
    }

    /** 日签的分类行：书名，没有书名时为署名。 */
    val category: String get() = bookTitle.trim().ifEmpty { buildCitation() }

    /** 日签的副行：章节名。 */
    val subtitle: String get() = chapterLabel

    /** 章节标题；没有时为 null。 */
    val chapter: String? get() = chapterTitle.trim().ifEmpty { null }

    /** 出处说明：单元标题。 */
    val description: String get() = unitTitle
}
