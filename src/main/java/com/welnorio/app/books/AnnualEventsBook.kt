/*
 * Builds an event-narrative annual book from the loosely typed JSON fields of an AnnualBook and
 * answers per-month and per-event questions for display. from() first checks isEvents, then parses
 * the events and maps each JSON array into small value types. The parsed months feed monthIndex,
 * which state, month and phaseMonths all read. The time-dependent answers (state, isThisYear,
 * yearWord) take the caller's now, so one book can read as this year or as a past year. from()
 * never fills photos, so they stay empty unless the caller passes them in.
 */
package com.welnorio.app.books

import java.time.LocalDateTime
import kotlinx.serialization.json.JsonObject

/** 「事件叙事型」年书。 */
data class AnnualEventsBook(
    val summary: String,
    val opening: String,
    val direction: String,
    val firm: Boolean,
    val glance: List<MonthlyBookGlance>,
    val coverMonths: List<AnnualCoverMonths>,
    val events: List<AnnualEvent>,
    val months: List<AnnualYearMonth>,
    val phases: List<AnnualYearPhase>,
    val others: List<MonthlyBookOther>,
    val concerns: List<MonthlyBookConcern>,
    val checks: List<MonthlyBookCheck>,
    val reasoning: AnnualReasoning,
    val currentMonthId: String,
    val nextYearHint: AnnualNextYearHint?,
    val readingDate: String,
    /** Photos for the year's wall, kept on the device; the book JSON carries none. */
    val photos: List<AnnualPhoto> = emptyList(),
) {
    /** 该事件在全年事件里的编号（从 1 起）；id 为空或找不到时为 null。*/
    fun eventNumber(id: String?): Int? {
        if (id.isNullOrEmpty()) return null
        // indexOfFirst gives -1 on no match, which takeIf turns into null. A match at index 2
        // gives 3. With duplicate ids, the first one wins.
        return events.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.plus(1)
    }

    /** 全年月在 [now] 时的状态。*/
    fun state(month: AnnualYearMonth, now: LocalDateTime): AnnualMonthState =
        AnnualMonthState.of(month.startsAt, month.endsAt, month.past, month.current, now)

    /**
     * 这本年书是否在讲"今年"：有一个全年月在 [now] 时是当前月才算；
     * 书里没有全年月时，有 [currentMonthId] 就算。
     */
    fun isThisYear(now: LocalDateTime): Boolean {
        // One month that is current at now is enough.
        if (months.any { state(it, now).current }) return true
        // currentMonthId counts only when the book has no months at all. If months exist but none
        // is current at now, this returns false even with a non-empty currentMonthId.
        return months.isEmpty() && currentMonthId.isNotEmpty()
    }

    /** 这本书讲的是不是"今年"。过往年书不该说"今年"。*/
    fun yearWord(now: LocalDateTime): String = if (isThisYear(now)) "今年" else "这一年"

    /** 候选月的状态。能在全年月里找到就按那个月的起止时间算，找不到就用候选月自带的状态。*/
    fun state(month: AnnualEventMonth, now: LocalDateTime): AnnualMonthState {
        // For a candidate month whose id is not among the year months, there are no start or end
        // times, so its stored past and current flags are used as they are.
        val yearMonth = monthIndex[month.id] ?: return AnnualMonthState(month.past, month.current)
        return AnnualMonthState.of(yearMonth.startsAt, yearMonth.endsAt, month.past, month.current, now)
    }

    fun month(id: String): AnnualYearMonth? = monthIndex[id]
    /**
     * Month ids with no matching year month are dropped silently. The result keeps the phase's
     * order, and a repeated id appears twice.
     */
    fun phaseMonths(phase: AnnualYearPhase): List<AnnualYearMonth> =
        phase.monthIds.mapNotNull { monthIndex[it] }

    /**
     * associateBy keeps the last month for a repeated id, so month() and state() see that one.
     */
    private val monthIndex: Map<String, AnnualYearMonth> = months.associateBy { it.id }

    companion object {
        /** 这份 JSON 是不是事件叙事型年书。版式和事件清单都对才算。*/
        fun isEvents(book: AnnualBook): Boolean {
            // The layout string must equal LAYOUT exactly. Any other value, or a missing one,
            // rejects the book.
            if (LenientJson.str(book.layoutJson) != LAYOUT) return false
            // At least one element of the events array must be a JSON object. An array holding
            // only primitives does not count.
            return LenientJson.array(book.eventsJson).any { it is JsonObject }
        }

        fun from(book: AnnualBook): AnnualEventsBook? {
            if (!isEvents(book)) return null
            // Only object elements become events; other elements are skipped.
            val events = LenientJson.objects(book.eventsJson).map { AnnualEvent.parse(it) }
            // The book is rejected when no events come out of parsing.
            if (events.isEmpty()) return null
            // The as? casts give null when these fields are not objects, and every later get on
            // them then passes null into the LenientJson readers.
            val direction = book.yearDirectionJson as? JsonObject
            val reasoning = book.reasoningJson as? JsonObject
            return AnnualEventsBook(
                summary = LenientJson.str(book.summaryJson),
                opening = LenientJson.str(book.openingJson),
                direction = LenientJson.str(direction?.get("direction")),
                firm = LenientJson.bool(direction?.get("firm")),
                glance = LenientJson.objects(book.glanceJson).map {
                    MonthlyBookGlance(
                        LenientJson.str(it["id"]),
                        LenientJson.str(it["title"]),
                        LenientJson.str(it["tone"]),
                        LenientJson.str(it["line"]),
                        LenientJson.str(it["eventId"]),
                    )
                },
                coverMonths = LenientJson.objects(book.coverMonthsJson).map {
                    AnnualCoverMonths(
                        LenientJson.str(it["kind"]),
                        LenientJson.str(it["role"]),
                        LenientJson.str(it["label"]),
                        LenientJson.str(it["span"]),
                    )
                },
                events = events,
                months = LenientJson.objects(book.monthsJson).map { AnnualYearMonth.parse(it) },
                phases = LenientJson.objects(book.yearPhasesJson).map {
                    AnnualYearPhase(
                        LenientJson.str(it["id"]),
                        LenientJson.str(it["phase"]),
                        LenientJson.str(it["range"]),
                        LenientJson.strings(it["monthIds"]),
                        LenientJson.str(it["title"]),
                        LenientJson.str(it["text"]),
                    )
                },
                others = LenientJson.objects(book.othersJson).map {
                    MonthlyBookOther(
                        LenientJson.str(it["id"]),
                        LenientJson.str(it["title"]),
                        LenientJson.str(it["tone"]),
                        LenientJson.str(it["text"]),
                    )
                },
                concerns = LenientJson.objects(book.concernsJson).map {
                    MonthlyBookConcern(LenientJson.str(it["text"]), LenientJson.str(it["answer"]))
                },
                checks = LenientJson.objects(book.checksJson).map {
                    MonthlyBookCheck(LenientJson.str(it["eventId"]), LenientJson.str(it["text"]))
                },
                reasoning = AnnualReasoning(
                    LenientJson.str(reasoning?.get("natal")),
                    LenientJson.str(reasoning?.get("luck")),
                    LenientJson.str(reasoning?.get("annual")),
                ),
                currentMonthId = LenientJson.str(book.currentMonthIdJson),
                nextYearHint = (book.nextYearHintJson as? JsonObject)?.let {
                    // The hint is kept only if year is present and above zero. A year of 0, or one
                    // that is missing or negative, drops the whole hint even when text is present.
                    val year = LenientJson.int_(it["year"])?.takeIf { y -> y > 0 } ?: return@let null
                    AnnualNextYearHint(year, LenientJson.str(it["text"]))
                },
                readingDate = LenientJson.str(book.readingDateJson),
            )
        }

        /**
         * This is the layout value that isEvents requires.
         */
        private const val LAYOUT = "events"
    }
}
