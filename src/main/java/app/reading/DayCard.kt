/*
 * Turns one DailyPrompt into every string a poster card draws, converting each through
 * ChineseConverter for the chosen language. All work happens at construction. When the prompt is
 * flagged as an excerpt, the header, advice, caption and footer come from the excerpt's passage
 * and source, each bullet column keeps one item and conflicts are dropped. Otherwise they come
 * from the theme and the sentences of askLine, with the first conflict picking which sentence to
 * quote. The getters at the end re-expose the fields under template names, and some of them
 * translate again on each read.
 */
package app.reading

import app.language.ChineseConverter
import app.language.Language
import app.net.DailyPrompt
import app.theme2.ElementIcons
import app.theme2.ElementTheme
import app.util2.StringExtensions
import java.time.LocalDate

internal class DayCard(dayPrompt: DailyPrompt, private val language: Language) {
    /**
     * Falls back to "土" when getPillarName gives null.
     */
    val elementName     = ElementIcons.getPillarName(dayPrompt.dayGanZhi) ?: "土"
    val yearPillar      = translate(dayPrompt.dayGanZhi)
    /**
     * Example: tenGod "A" and label "B" give "A日 · B"; an empty tenGod leaves only "B", and both
     * empty give "".
     */
    val subtitle        = translate(listOf(if (dayPrompt.dayTenGod.isEmpty()) "" else dayPrompt.dayTenGod + "日", dayPrompt.energyLabel).filter { it.isNotEmpty() }.joinToString(" · "))
    val remark          = translate(dayPrompt.theme.trim())
    /**
     * Null, not empty, when titleLine is missing or blank, so altLabel can tell the two apart.
     */
    val titleText       = dayPrompt.calendar.titleLine?.takeIf { it.isNotEmpty() }?.let { translate(it) }
    val lineOne         = translate(dayPrompt.calendar.mainLine)
    val lineTwo         = translate(dayPrompt.calendar.subLine)
    /**
     * DayOfWeek ordinals start at Monday, which matches the WEEKDAYS order; an unparsable dayKey
     * yields an empty weekday.
     */
    val weekdayText     = translate(runCatching { LocalDate.parse(dayPrompt.dayKey).dayOfWeek }.getOrNull()?.let { WEEKDAYS[it.ordinal] } ?: "")
    val dateLine        = listOf(titleText ?: "", lineOne, lineTwo).filter { it.isNotEmpty() }.joinToString(" · ")
    /**
     * Uses the second character of dayGanZhi; null when the string is shorter or no direction is
     * known.
     */
    val lifeBureau      = dayPrompt.dayGanZhi.getOrNull(1)?.let { ElementTheme.getBranchDirection(it)?.name?.let(::translate) }
    val tipEntry        = dayPrompt.excerpt.takeIf { dayPrompt.isExcerpt }
    val hasTip          = tipEntry != null
    val fate            = dayPrompt.almanac
    /**
     * Tip mode leaves room for the excerpt, so each column shows one item instead of two.
     */
    val maxBullets      = if (hasTip) 1 else 2
    /**
     * Almanac lists win over the plain marks whenever an almanac exists, even if its list is
     * empty.
     */
    val goodItems       = (fate?.favorable?.map { it.plain } ?: dayPrompt.favorableMarks).take(maxBullets).map { translate(it) }
    val badItems        = (fate?.cautious?.map { it.plain } ?: dayPrompt.cautiousMarks).take(maxBullets).map { translate(it) }
    val adviceLabels    = translate("宜") to translate(fate?.zhiXing ?: "慎")
    val categoryTip     = translate(tipEntry?.source?.category ?: "")
    val subtitleTip     = translate(tipEntry?.source?.subtitle ?: "")
    val tipBody         = translate(tipEntry?.passage?.let { shortenPassage(it) } ?: "")
    val cardTitle       = if (hasTip) categoryTip else translate(listOf("摘自今日提示", dayPrompt.theme).filter { it.isNotEmpty() }.joinToString(" · "))
    val conflicts       = if (hasTip) emptyList() else dayPrompt.conflicts
    val sectionHeader: String
    val advice: String
    val scripture: String
    val aroundInfo: String
    val dayCardFooter: String

    /**
     * Must stay below the property initializers, because it reads tipEntry, remark and
     * subtitleTip, which are set in declaration order.
     */
    init {
        val askSentences = StringExtensions.splitSentences(dayPrompt.askLine)
        val firstAsk = translate(askSentences.firstOrNull() ?: "")
        val tip = tipEntry
        if (tip != null) {
            // Example: phrases of 30, 10 and 5 characters give the 5-character one.
            val phrases = StringExtensions.splitPhrases(tip.passage)
            // shortest phrase that still fits a header, else the headline, else the first phrase
            sectionHeader = translate(phrases.filter { it.length <= 24 }.minByOrNull { it.length }
                ?: tip.headline.ifEmpty { phrases.firstOrNull() ?: "" })
            advice = subtitleTip
            val source = tip.source
            // With a chapter, the subtitle is used; otherwise the trimmed description. Each empty
            // result falls through to the subtitle, then to the theme.
            scripture = translate((if (source.chapter != null) source.subtitle else source.description.trim())
                .ifEmpty { source.subtitle }
                .ifEmpty { dayPrompt.theme.trim() })
        } else {
            sectionHeader = remark
            advice = firstAsk
            scripture = remark
        }
        val conflict = dayPrompt.conflicts.firstOrNull()
        // Index of the first ask sentence containing the first conflict; null when there are no
        // conflicts or none match.
        val conflictIndex = conflict?.let { c -> askSentences.indexOfFirst { it.contains(c) }.takeIf { it >= 0 } }
        if (tip != null) {
            val phrases = StringExtensions.splitPhrases(tip.passage)
            aroundInfo = tip.passage
            // First phrase of 12 to 40 characters, else the shortest phrase, else the whole
            // passage when it splits into no phrases.
            dayCardFooter = phrases.firstOrNull { it.length in 12..40 } ?: phrases.minByOrNull { it.length } ?: tip.passage
        } else if (conflictIndex != null) {
            // the matching sentence together with the one before it, unless that gets too long
            val joined = if (conflictIndex > 0) askSentences[conflictIndex - 1] + askSentences[conflictIndex] else askSentences[conflictIndex]
            // Example: a previous sentence of 40 plus a match of 35 gives 75, over 72, so only the
            // match is kept.
            aroundInfo = if (joined.length > 72) askSentences[conflictIndex] else joined
            // aroundInfo and dayCardFooter stay untranslated here; footerText, colophon and
            // detailText convert them when read.
            dayCardFooter = if (askSentences[conflictIndex].length <= 48) askSentences[conflictIndex] else conflict + "。"
        } else {
            // Empty when askLine has no sentences; the footer then falls back to the theme.
            aroundInfo = askSentences.take(2).joinToString("")
            dayCardFooter = askSentences.firstOrNull() ?: dayPrompt.theme
        }
    }

    private fun translate(s: String) = ChineseConverter.instance.convert(s, language)

    // What the poster templates draw, named by their place on the card.
    val element: String get() = elementName
    val title: String get() = yearPillar
    val dateLabel: String get() = dateLine
    val extraLabel: String get() = if (weekdayText.isEmpty()) "" else " · $weekdayText"
    val calendarLabel: String get() = lineOne
    val altLabel: String? get() = titleText
    val extraNote: String? get() = lifeBureau
    val headerText: String get() = listOf(dateLine, weekdayText).filter { it.isNotEmpty() }.joinToString(" · ")
    val columnTitles: Pair<String, String> get() = adviceLabels
    val leftItems: List<String> get() = goodItems
    val rightItems: List<String> get() = badItems
    val footerText: String get() = translate(dayCardFooter)
    val verticalText: String get() = sectionHeader
    val colophon: String get() = translate(aroundInfo)
    val promptMode: Boolean get() = hasTip
    val promptHint: String get() = cardTitle
    val promptText: String get() = tipBody
    val headline: String get() = sectionHeader
    val detailText: String get() = translate(aroundInfo)
    val summaryText: String get() = advice.ifEmpty { scripture }
    val caption: String get() = scripture

    companion object {
        private val WEEKDAYS = listOf("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日")

        // Keeps whole sentences up to 90 characters; cut text ends with an ellipsis.
        private fun shortenPassage(text: String): String {
            // Lines that yield no sentences are dropped, so blank lines never produce a newline.
            val lines = text.split('\n').map { StringExtensions.splitSentences(it) }.filter { it.isNotEmpty() }
            val builder = StringBuilder()
            var used = 0
            outer@ for ((lineIndex, sentences) in lines.withIndex()) {
                for ((index, sentence) in sentences.withIndex()) {
                    // Stops at the first sentence that would pass 90, even if later ones are short
                    // enough.
                    if (sentence.length + used > 90) break@outer
                    // Newlines only separate kept sentences from different source lines.
                    if (lineIndex > 0 && index == 0 && builder.isNotEmpty()) builder.append('\n')
                    builder.append(sentence)
                    used += sentence.length
                }
            }
            // Rebuilt from the same sentences, so equal length means everything fit. Example:
            // sentences of 50 and 50 keep only the first plus an ellipsis; a lone 120-character
            // sentence leaves the builder empty and takes the cut branch.
            val full = lines.joinToString("\n") { it.joinToString("") }
            return when {
                builder.length == full.length -> full
                builder.isEmpty() -> full.take(90).trimEnd('，', '、', '；', '：', ',', ';', ':') + "……"
                else -> "$builder……"
            }
        }
    }
}
