/*
 * Turns a month and its state into one description joined with "，", and turns small counts into
 * circled-number characters.
 */
package com.welnorio.app.books

object AnnualYearStripText {
    fun cellDescription(month: AnnualYearMonth, state: AnnualMonthState): String {
        val eventSummary = month.events
            .filter { it.number > 0 }
            .map { "第 ${it.number} 件${it.label}" }
        return listOf(month.calendarLabel, month.label, month.direction, *eventSummary.toTypedArray())
            .plus(if (state.current) "本月" else if (state.past) "已过去" else "")
            .filter { it.isNotEmpty() }
            .joinToString("，")
    }

    /**
     * 1..20 map to consecutive characters starting at 0x2460, so 20 gives 0x2473. Larger values
     * stay plain digits, and zero or negative values give empty text.
     */
    fun circled(n: Int): String = when (n) {
        in 1..20 -> (0x2460 + n - 1).toChar().toString()
        else -> if (n > 20) "$n" else ""
    }
}
