/*
 * Turns annual and monthly books into lists of quotable chapters and checks saved quotes against
 * them. annual and monthly choose between an events layout and a legacy layout. Each builder adds
 * chapters in a fixed order through chapter(), keyed by stable string ids. Each chapter holds a
 * map from unit index to a list of text blocks. locate later finds a quote by chapter id, unit id
 * and block index in such a list, so changing the order of units or blocks moves the positions
 * that saved quotes point at. The text helpers use the JavaScript whitespace set rather than
 * Kotlin's own.
 */
package com.welnorio.app.books

import app.language.ChineseConverter
import app.language.Language
import app.ask.PeriodicQuoteSource

/**
 * 年/月《命书》共用的引用结构：列出可引用的章节与段落，并按册、章节、段落定位引用。
 */
internal object PeriodicQuoteModel {

    /**
     * These messages are returned as the third field of PeriodicQuoteLocation whenever locate
     * cannot return the quote itself.
     */
    const val MOVED = "原文位置已变化，引用仍保留在续问记录中。"
    const val CHANGED = "原文或显示语言已变化，已回到对应章节，请对照引用阅读。"
    const val OTHER_BOOK = "这段引用出自另一册，当前页面找不到原文。"

    /** JavaScript 视为空白的字符，写成正则字符类的内容。 */
    private const val JS_SPACE = "\t\n\u000B\u000C\r \u00A0\u1680\u2000-\u200A\u2028\u2029\u202F\u205F\u3000\uFEFF"

    /** 先核对册，再找章节，最后核对段落原文；任一步不符时返回对应说明。 */
    fun locate(
        chapters: List<PeriodicQuoteChapter>,
        bookKey: String,
        quote: PeriodicQuoteSource,
        language: Language,
    ): PeriodicQuoteLocation {
        // A quote saved for another book is refused first, so a quote stored as "monthly:b7"
        // opened under "annual:b7" gets OTHER_BOOK with both chapter and quote null.
        if (quote.readingId != bookKey) return PeriodicQuoteLocation(null, null, OTHER_BOOK)
        // A missing chapter id yields MOVED with no chapter, so there is nowhere to scroll to.
        val chapter = chapters.firstOrNull { it.id == quote.chapterId }
            ?: return PeriodicQuoteLocation(null, null, MOVED)
        val live = chapter.block(quote.unitId, quote.blockIndex)
        // The live block is passed both as is and converted to the display language, together with
        // the language code, so matchesSelection can compare against either form.
        val usable = live != null &&
                quote.matchesSelection(live, ChineseConverter.convert(live, language), language.code)
        return if (usable) {
            PeriodicQuoteLocation(chapter.id, quote, null)
        } else {
            // The chapter id is kept even when the text no longer matches, so the page can still
            // open that chapter alongside the CHANGED note.
            PeriodicQuoteLocation(chapter.id, null, CHANGED)
        }
    }

    /** 命书的引用键：年册与月册各用自己的前缀。 */
    fun bookKey(year: Boolean, bookId: String): String =
        (if (year) "annual:" else "monthly:") + bookId

    /**
     * Each id is a kind prefix plus the item's own id, or its list index when that id is empty. An
     * aspect with id "" at index 2 becomes "aspect:2".
     */
    fun aspectId(aspect: MonthlyBookAspect, index: Int): String =
        "aspect:" + idOr(aspect.id, index)

    fun eventId(event: MonthlyBookEvent, index: Int): String =
        "event:" + idOr(event.id, index)

    /**
     * Annual and monthly events share the "event:" prefix, and AnnualBookPhase and AnnualYearPhase
     * share "phase:". These prefixes never meet in one chapter list, because each builder uses
     * only one of each pair.
     */
    fun annualEventId(event: AnnualEvent, index: Int): String =
        "event:" + idOr(event.id, index)

    fun phaseId(phase: AnnualBookPhase, index: Int): String =
        "phase:" + idOr(phase.id, index)

    fun yearPhaseId(phase: AnnualYearPhase, index: Int): String =
        "phase:" + idOr(phase.id, index)

    fun segmentId(segment: MonthlyBookSegment, index: Int): String =
        "segment:" + idOr(segment.id, index)

    fun monthId(month: AnnualBookMonth, index: Int): String =
        "month:" + idOr(month.id, index)

    fun forceId(force: MonthlyBookForce, index: Int): String =
        "force:" + idOr(force.id, index)

    fun otherId(other: MonthlyBookOther, index: Int): String =
        "other:" + idOr(other.id, index)

    /**
     * Concerns are keyed by position only, so reordering concerns changes which chapter an old
     * quote points to.
     */
    fun concernId(index: Int): String =
        "concern:" + index

    /** [id] 为空时退回到下标。 */
    private fun idOr(id: String, index: Int): String =
        id.ifEmpty { index.toString() }

    fun annual(book: AnnualBook): List<PeriodicQuoteChapter> {
        val events = AnnualEventsBook.from(book)
        // A null from AnnualEventsBook.from selects the legacy annual layout.
        return if (events != null) eventsAnnual(book, events) else legacyAnnual(book)
    }

    fun monthly(book: MonthlyBook): List<PeriodicQuoteChapter> =
        if (book.isEventsLayout) eventsMonthly(book) else legacyMonthly(book)

    private fun eventsAnnual(
        book: AnnualBook,
        events: AnnualEventsBook,
    ): List<PeriodicQuoteChapter> {
        val out = mutableListOf<PeriodicQuoteChapter>()
        // Chapter order here is: cover, opening, events, phases, others, concerns, checks,
        // reasoning. The title becomes "年度命书 · 年度主题" through chapter().
        out += chapter(true, "cover", "年度主题", Pair(0, paragraphs(book.theme)))
        out += chapter(true, "opening", "开篇", Pair(0, paragraphs(events.opening)))
        events.events.forEachIndexed { i, event ->
            val n = i + 1
            out += chapter(
                year = true,
                id = annualEventId(event, i),
                noun = "第 $n 件 · ${event.aspectTitle}",
                Pair(0, paragraphs(event.text)),
                Pair(
                    1,
                    listItems(event.doItems) +
                        listItems(event.dont) +
                        listItems(event.signals),
                ),
                Pair(2, listOf(event.basis).filter { it.isNotEmpty() }),
                Pair(3, event.months.map { it.note }),
            )
        }
        events.phases.forEachIndexed { i, phase ->
            out += chapter(
                year = true,
                id = yearPhaseId(phase, i),
                noun = (phase.phase.ifEmpty { "这一段" }) + " · " + phase.range,
                Pair(0, paragraphs(phase.text)),
                Pair(1, events.phaseMonths(phase).map { it.line }),
            )
        }
        events.others.forEachIndexed { i, other ->
            out += chapter(
                year = true,
                id = otherId(other, i),
                noun = other.title.ifEmpty { "其余几面" },
                Pair(0, paragraphs(other.text)),
            )
        }
        events.concerns.forEachIndexed { i, concern ->
            out += chapter(
                year = true,
                id = concernId(i),
                noun = concern.text.ifEmpty { "你关心的事" },
                Pair(0, paragraphs(concern.answer)),
            )
        }
        out += chapter(true, "checks", "年底对照", Pair(0, events.checks.map { it.text }))
        // Each reasoning part becomes its own unit, numbered by its position, and the part's first
        // component is ignored. The array is spread into chapter's vararg.
        out += chapter(true, "reasoning", "盘面推演", *events.reasoning.parts
            .mapIndexed { i, (_, text) -> Pair(i, paragraphs(text)) }
            .toTypedArray())
        return out
    }

    /**
     * This follows the same shape as the annual events layout. Events have no months unit,
     * segments have one unit, and reasoning is a single unit 0.
     */
    private fun eventsMonthly(book: MonthlyBook): List<PeriodicQuoteChapter> {
        val out = mutableListOf<PeriodicQuoteChapter>()
        out += chapter(false, "cover", "本月主题", Pair(0, paragraphs(book.theme)))
        out += chapter(false, "opening", "开篇", Pair(0, paragraphs(book.opening)))
        book.events.forEachIndexed { i, event ->
            val n = i + 1
            out += chapter(
                year = false,
                id = eventId(event, i),
                noun = "第 $n 件 · ${event.aspectTitle}",
                Pair(0, paragraphs(event.text)),
                Pair(
                    1,
                    listItems(event.doItems) +
                        listItems(event.dont) +
                        listItems(event.signals),
                ),
                Pair(2, listOf(event.basis).filter { it.isNotEmpty() }),
            )
        }
        book.segments.forEachIndexed { i, segment ->
            out += chapter(
                year = false,
                id = segmentId(segment, i),
                noun = (segment.phase.ifEmpty { "这一段" }) + " · " + segment.range,
                Pair(0, paragraphs(segment.text)),
            )
        }
        book.others.forEachIndexed { i, other ->
            out += chapter(
                year = false,
                id = otherId(other, i),
                noun = other.title.ifEmpty { "其余几面" },
                Pair(0, paragraphs(other.text)),
            )
        }
        book.concerns.forEachIndexed { i, concern ->
            out += chapter(
                year = false,
                id = concernId(i),
                noun = concern.text.ifEmpty { "你关心的事" },
                Pair(0, paragraphs(concern.answer)),
            )
        }
        out += chapter(false, "checks", "月底对照", Pair(0, book.checks.map { it.text }))
        out += chapter(false, "reasoning", "盘面推演", Pair(0, paragraphs(book.reasoning)))
        return out
    }

    private fun legacyAnnual(book: AnnualBook): List<PeriodicQuoteChapter> {
        val out = mutableListOf<PeriodicQuoteChapter>()
        out += chapter(true, "cover", "年度主题", Pair(0, paragraphs(book.theme)))
        out += chapter(
            true, "overview", "先看主线",
            Pair(0, book.overview.flatMap { paragraphs(it) }),
            Pair(1, listOf(book.core.direction, book.core.opportunity, book.core.challenge, book.core.decisionRule).filter { it.isNotEmpty() }),
        )

        book.aspects.forEachIndexed { i, aspect ->
            out += aspectChapter(true, aspect, i)
        }

        book.roadmap.forEachIndexed { i, month ->
            out += chapter(
                true,
                monthId(month, i),
                listOf(month.month, month.ganZhi).filter { it.isNotEmpty() }.joinToString(" · ").ifEmpty { "这一段" },
                Pair(0, paragraphs(month.text)),
                Pair(1, paragraphs(joinSentences(listOf(month.action, month.watch)))),
                Pair(2, listItems(month.signals)),
                Pair(3, listItems(month.evidence)),
            )
        }

        book.phases.forEachIndexed { i, phase ->
            out += chapter(
                true,
                phaseId(phase, i),
                "一年四段 · " + (phase.phase.ifEmpty { "这一段" }),
                Pair(0, paragraphs(joinSentences(listOf(phase.text, phase.action)))),
                Pair(1, listItems(phase.signals)),
            )
        }

        out += chapter(
            true,
            "actions",
            "年度行动与慎处",
            Pair(0, listItems(book.actions)),
            Pair(1, listItems(book.cautions)),
            Pair(2, listItems(book.evidence)),
        )

        book.forces.forEachIndexed { i, force ->
            out += forceChapter(true, force, i)
        }
        return out
    }

    /**
     * The legacy monthly layout has no roadmap or phases. It adds a single timing chapter between
     * aspects and actions instead.
     */
    private fun legacyMonthly(book: MonthlyBook): List<PeriodicQuoteChapter> {
        val out = mutableListOf<PeriodicQuoteChapter>()
        out += chapter(false, "cover", "本月主题", Pair(0, paragraphs(book.theme)))
        out += chapter(
            false, "overview", "本月先看",
            Pair(0, book.overview.flatMap { paragraphs(it) }),
            Pair(1, listOf(book.core.tension, book.core.leverage, book.core.watch).filter { it.isNotEmpty() }),
        )

        book.aspects.forEachIndexed { i, aspect ->
            out += aspectChapter(false, aspect, i)
        }

        out += chapter(
            false, "timing", "月内节奏",
            Pair(0, paragraphs(book.timing)),
        )

        out += chapter(
            false,
            "actions",
            "本月行动与慎处",
            Pair(0, listItems(book.actions)),
            Pair(1, listItems(book.cautions)),
            Pair(2, listItems(book.evidence)),
        )

        book.forces.forEachIndexed { i, force ->
            out += forceChapter(false, force, i)
        }
        return out
    }

    /** 标题前缀为册名；各段按单元下标收进映射。 */
    private fun chapter(
        year: Boolean,
        id: String,
        noun: String,
        vararg parts: Pair<Int, List<String>>,
    ) = PeriodicQuoteChapter(
        id,
        "${noun(year)} · $noun",
        mapOf(*parts),
    )

    /**
     * Index 0 gives the title "第一面". Indexes past 8 fall outside the numeral string.
     */
    private fun aspectChapter(year: Boolean, aspect: MonthlyBookAspect, index: Int): PeriodicQuoteChapter {
        // With evidenceSplit present, unit 1 holds every fact unfiltered and unit 2 holds only the
        // non-empty notes. Without it, unit 1 is the plain evidence list and unit 2 is empty.
        val split = aspect.evidenceSplit
        return chapter(
            year = year,
            id = aspectId(aspect, index),
            noun = aspectTitle(aspect, index),
            Pair(0, paragraphs(aspect.text)),
            Pair(1, split?.map { it.fact } ?: listItems(aspect.evidence)),
            Pair(2, split?.map { it.note }?.filter { it.isNotEmpty() } ?: emptyList()),
        )
    }

    private fun forceChapter(year: Boolean, force: MonthlyBookForce, index: Int): PeriodicQuoteChapter =
        chapter(
            year = year,
            id = forceId(force, index),
            noun = forceTitle(force),
            Pair(0, paragraphs(force.text)),
            Pair(1, listItems(force.evidence)),
        )

    /** 按空行切段，丢掉只含空白的段。 */
    fun paragraphs(body: String?): List<String> {
        // A null body, or one made only of JavaScript whitespace, gives an empty list before any
        // splitting.
        if (body == null || jsTrim(body).isEmpty()) return emptyList()
        // The body is split by hand around each break match. Pieces are not trimmed, so "a \n\n b"
        // yields "a " and " b".
        val breaks = PARAGRAPH_BREAK.toPattern().matcher(body)
        // With no break, the whole body is a single piece, surrounding whitespace included.
        val pieces = if (!breaks.find()) {
            listOf(body)
        } else {
            mutableListOf<String>().also { out ->
                var from = 0
                do {
                    out += body.substring(from, breaks.start())
                    from = breaks.end()
                } while (breaks.find())
                out += body.substring(from)
            }
        }
        return pieces.filter { jsTrim(it).isNotEmpty() }
    }

    /**
     * The break is a newline, any run of JavaScript whitespace (more newlines included), then a
     * newline. So "a\n\n\n\nb" splits once, into "a" and "b".
     */
    private val PARAGRAPH_BREAK = "\n[$JS_SPACE]*\n".toRegex()

    /** 去掉各句首尾空白、跳过空句，缺句末标点的补上句号，再拼成一段。 */
    fun joinSentences(parts: List<String?>): String =
        parts.mapNotNull { source ->
            val text = jsTrim(source.orEmpty())
            if (text.isEmpty()) return@mapNotNull null
            // Only the last character is checked. ["走", "看。"] becomes "走。看。", and null or blank
            // parts are skipped.
            if (SENTENCE_END.containsMatchIn(text)) text else "$text。"
        }.joinToString("")

    private val SENTENCE_END = "[。！？!?」』”]$".toRegex()

    /** 按 JavaScript 的空白字符集去掉首尾空白。 */
    fun jsTrim(text: String): String = text.trim { isJsSpace(it) }

    private fun isJsSpace(c: Char): Boolean =
        c in "\t\n\u000B\u000C\r \u00A0\u1680\u2028\u2029\u202F\u205F\u3000\uFEFF" || c in '\u2000'..'\u200A'

    /**
     * A null list counts as empty. Only empty strings are dropped; whitespace-only items stay.
     */
    private fun listItems(items: List<String>?): List<String> =
        (items ?: emptyList()).filter { it.isNotEmpty() }

    fun noun(year: Boolean) = if (year) "年度命书" else "月度命书"

    /** 下标超出中文数字范围时写作 undefined。 */
    private fun aspectTitle(aspect: MonthlyBookAspect, index: Int) =
        "第${"一二三四五六七八九".getOrNull(index)?.toString() ?: "undefined"}面 · ${aspect.title.ifEmpty { "一个面向" }}"

    /**
     * The id "natal" always gets the fixed title, whatever its own title says.
     */
    private fun forceTitle(force: MonthlyBookForce) =
        if (force.id == "natal") "长期主线" else force.title.ifEmpty { "时间变化" }

}
