/*
 * Holds one day's prompt response and turns its loosely typed JSON parts into typed values and
 * display text. The JSON fields are parsed into transient properties when the object is
 * constructed; the getters then pick what to show. Excerpt mode needs both mode "excerpt" and a
 * parsed excerpt, and it changes the suggested questions. A voice kind of "quiet" blanks the
 * reading and replaces the theme.
 */
package app.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement

/**
 * 今日提示的响应数据。
 */
@Serializable
data class DailyPrompt(
    val dayKey: String = "",
    private val title: String = "今日提示",
    val dayGanZhi: String = "",
    val calendar: DayCalendar = DayCalendar(),
    val dayTenGod: String = "",
    val alignment: String = "平看",
    /** 今日主题。 */
    val theme: String = "",
    /** 阅读正文；按行拆分见 [readingLines]。 */
    val reading: String = "",
    val basis: String? = null,
    private val action: String? = null,
    private val caution: String? = null,
    val favorableMarks: List<String> = emptyList(),
    val cautiousMarks: List<String> = emptyList(),
    @Suppress("unused")
    private val journalPrompt: String? = null,
    val askLine: String = "",
    /** 今日气息卡描述。 */
    val visual: DailyAuraDescriptorDto? = null,
    /** 阅读正文中的重点句。 */
    private val readingHighlights: List<String> = emptyList(),
    /** 建议问句；考据模式下见 [displaySuggestedQuestions]。 */
    val suggestedQuestions: List<String> = emptyList(),
    val energyLabel: String = "",
    private val relationFacts: List<DailyRelationFact> = emptyList(),
    /** [relationFacts] 为空时的后备。 */
    private val relationNotes: List<String> = emptyList(),
    /** 提示模式；"excerpt" 为考据模式。 */
    private val mode: String? = null,
    @Suppress("unused")
    private val excerptVersion: Int? = null,
    /** 考据内容。 */
    @SerialName("excerpt")
    private val excerptJson: JsonElement? = null,
    /** 黄历数据。 */
    @SerialName("almanac")
    private val almanacJson: JsonElement? = null,
    @SerialName("bookCompleted")
    private val bookCompletedJson: JsonElement? = null,
    /** 气息标签。 */
    @SerialName("auraTag")
    private val auraTagJson: JsonElement? = null,
    /** 今日关注标记。 */
    @SerialName("concern")
    private val concernJson: JsonElement? = null,
    /** 关注行列表。 */
    @SerialName("concernLines")
    private val concernLinesJson: JsonElement? = null,
    /** 语音设定；kind 为 "quiet" 时为安静日。 */
    @SerialName("voice")
    val daily: JsonElement? = null,
    /** 今日冲克的字词（日签的落款从问句中找它）。 */
    val conflicts: List<String> = emptyList(),
) {
    // An empty tag string becomes null, so callers need only a null check.
    @Transient
    val auraTag: String? = JsonHelper.stringOrEmpty(auraTagJson).ifEmpty { null }

    // Its id is the one that findConcernLine skips.
    @Transient
    val concern: DailyConcernMarker? = DailyConcernMarker.fromJson(concernJson)

    // Only findConcernLine reads this list.
    @Transient
    private val concernLines: List<ConcernLine> = ConcernLine.parseList(concernLinesJson)

    @Transient
    val voice: DailyVoice? = DailyVoice.parse(daily)

    // Kotlin runs property initializers in declaration order. This must stay above bookCompleted,
    // which reads it; if it were moved below, excerpt would still be null there.
    @Transient
    val excerpt: DailyExcerpt? = DailyExcerpt.decodeFromJson(excerptJson)

    @Transient
    val almanac: DailyAlmanac? = DailyAlmanac.parse(almanacJson)

    /** 考据内容自带的完读信息优先，否则解析单独下发的字段。 */
    @Transient
    val bookCompleted: DailyBookCompleted? =
        excerpt?.bookCompleted ?: DailyBookCompleted.fromJson(bookCompletedJson)

    /** 由 [reading] 与 [readingHighlights] 选出的阅读句。 */
    val readingParts: List<String>
        get() = QuoteMatcher.selectQuotes(reading, readingHighlights)

    /** 考据模式。 */
    val isExcerpt: Boolean get() = mode == "excerpt" && excerpt != null

    /** 按关注 id 查找关注行文本；与今日关注标记相同或文本为空时返回 null。 */
    fun findConcernLine(concernId: String): String? {
        // A line for today's own marker is suppressed so its text is not shown twice. When concern
        // is null, a non-null id never equals null, so nothing is skipped.
        if (concernId == concern?.id) return null
        // With duplicate ids the first line wins. An empty text gives null, the same as no match.
        return concernLines.firstOrNull { it.id == concernId }?.text?.takeIf { it.isNotEmpty() }
    }

    /** 建议问句；考据模式下去掉空白项，全空时按考据内容生成一句。 */
    val displaySuggestedQuestions: List<String>
        get() {
            // Outside excerpt mode the raw list is returned unchanged, blank entries included.
            val ex = excerpt?.takeIf { isExcerpt } ?: return suggestedQuestions
            // For example, ["  ", " Q "] becomes ["Q"].
            val questions = suggestedQuestions.map { it.trim() }.filter { it.isNotEmpty() }
            if (questions.isNotEmpty()) return questions
            // A blank book title falls back to the day's theme.
            val title = ex.source.bookTitle
            // The list always holds exactly one generated question here.
            return listOf(DailyExcerpt.personalQuestion(if (title.isBlank()) theme else title, ex.countWord))
        }

    /** 展示用主题；安静日换成固定的一句。 */
    val displayTheme: String
        get() = if (voice?.kind == "quiet") "今天没有特别要提醒你的，按自己的节奏过就好。" else theme

    /** 展示用阅读正文；安静日为空。 */
    val displayReading: String
        get() = if (voice?.kind == "quiet") "" else reading

    /** 阅读正文按行拆分并去掉空行；全空时返回整段正文。 */
    val readingLines: List<String>
        get() {
            // For example, "a\n\n b " gives ["a", "b"].
            val lines = reading.split('\n').map { it.trim() }.filter { it.isNotEmpty() }
            // When every line is blank, the reading is returned as-is, so the list is never empty.
            return if (lines.isEmpty()) listOf(reading) else lines
        }

    /** 关系事实；为空时由 [relationNotes] 生成。 */
    val displayRelationFacts: List<DailyRelationFact>
        get() = if (relationFacts.isEmpty()) DailyRelationFact.parseFacts(relationNotes) else relationFacts
}
