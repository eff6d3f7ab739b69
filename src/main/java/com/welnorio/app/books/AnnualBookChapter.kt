/*
 * Defines the fixed chapters of an annual book, each with a key, a display title and a reading
 * subtitle. Declaration order matters: a chapter's number and its isEvents flag come from its
 * ordinal. hasContent decides whether a chapter has anything to show, checking either the base
 * AnnualBook fields or an AnnualEventsBook derived from it. restoring maps a stored key back to a
 * chapter.
 */
package com.welnorio.app.books

enum class AnnualBookChapter(
    val key: String,
    val title: String,
    val readingTitle: String
) {
    OVERVIEW("overview", "年度总纲", "先认清这一年真正要守住什么"),
    ASPECTS("aspects", "五个生活面向", "把年度主线放回真实生活"),
    ROADMAP("roadmap", "十二流月", "十二个月，各有不同的观察重点"),
    PHASES("phases", "四段年路", "把全年收成四段更大的节奏"),
    ACTIONS("actions", "行动与慎处", "把一年的判断收成可执行的事"),
    FORCES("forces", "三层推演", "年度判断从哪三层关系而来"),
    GLANCE("glance", "今年一览", "先看今年是什么样的一年"),
    EVENTS("events", "今年几件事", "今年会碰到的事、落在哪几个月、怎么应对"),
    FLOW("flow", "全年走势", "四段排先后，每月一句"),
    OTHERS("others", "其余几面", "今年没有单独成事的面向"),
    CONCERNS("concerns", "你关心的事", "你写下的关注，今年怎么看"),
    CHECKS("checks", "年底对照", "到年底回来看看，这几条应了没有"),
    REASONING("reasoning", "盘面推演", "原局、大运、流年三层，怎么推出今年这几件事");

    /**
     * One-based position: OVERVIEW is 1 and REASONING is 13.
     */
    val number: Int get() = ordinal + 1

    /**
     * Derives the events book with AnnualEventsBook.from on every call. Callers that check many
     * chapters can pass a precomputed one to the internal overload.
     */
    fun hasContent(book: AnnualBook): Boolean = hasContent(book, AnnualEventsBook.from(book))

    internal fun hasContent(book: AnnualBook, eventsBook: AnnualEventsBook?): Boolean {
        // Chapters from GLANCE onward need an events book, and earlier ones need its absence. For
        // example, ASPECTS with a non-null eventsBook returns false even when aspects is filled.
        if (isEvents != (eventsBook != null)) return false
        return when (this) {
            OVERVIEW -> book.overview.isNotEmpty() || book.core.direction.isNotEmpty()
            FORCES -> book.forces.isNotEmpty()
            ASPECTS -> book.aspects.isNotEmpty()
            ROADMAP -> book.roadmap.isNotEmpty()
            PHASES -> book.phases.isNotEmpty()
            ACTIONS -> book.actions.isNotEmpty() || book.cautions.isNotEmpty()
            GLANCE -> eventsBook != null && (eventsBook.opening.isNotBlank() || eventsBook.glance.isNotEmpty() || eventsBook.direction.isNotEmpty() || eventsBook.coverMonths.isNotEmpty())
            EVENTS -> eventsBook?.events?.isNotEmpty() == true
            FLOW -> eventsBook != null && (eventsBook.months.isNotEmpty() || eventsBook.phases.isNotEmpty())
            OTHERS -> eventsBook?.others?.isNotEmpty() == true
            CONCERNS -> eventsBook?.concerns?.isNotEmpty() == true
            CHECKS -> eventsBook?.checks?.isNotEmpty() == true
            REASONING -> {
                val parts = eventsBook?.reasoning?.parts
                // Needs at least one part whose second value is non-blank. A list containing only
                // blank parts counts as empty.
                !parts.isNullOrEmpty() && parts.any { it.second.isNotBlank() }
            }
        }
    }

    /**
     * True for the seven chapters from GLANCE through REASONING.
     */
    val isEvents: Boolean get() = ordinal >= GLANCE.ordinal

    /**
     * Substitutes every "今年" occurrence. For example, with yearWord "明年", EVENTS reads
     * "明年会碰到的事、落在哪几个月、怎么应对".
     */
    fun readingTitle(yearWord: String): String = readingTitle.replace("今年", yearWord)

    fun title(yearWord: String): String = title.replace("今年", yearWord)

    companion object {
        fun restoring(key: String): AnnualBookChapter? {
            // The key "decisions" resolves to ACTIONS. Any other unknown key returns null.
            val normalized = if (key == "decisions") "actions" else key
            return entries.firstOrNull { it.key == normalized }
        }
    }
}
