/*
 * Turns dates and key-day kinds into Chinese calendar text, producing single-character marks,
 * month-grouped date lists and per-cell descriptions, all sharing the month-day format from day().
 */
package com.welnorio.app.books

import java.time.LocalDate
import java.time.YearMonth

/**
 * 月级日历的纯文本工具：把日期和关键日类型转换成中文字面。
 */
internal object MonthlyCalendarText {

    /**
     * 关键日类型 → 单字标记。
     */
    private val MARKS: Map<String, String> = mapOf(
        "push" to "推",
        "bond" to "约",
        "hold" to "避",
        "work" to "变",
        "money" to "钱",
    )

    /**
     * Unknown kinds give an empty mark rather than null.
     */
    fun mark(kind: String): String = MARKS[kind].orEmpty()

    /**
     * 把日期字符串解析、排序后按月份分组压缩，例如"3月1日、5日，4月2日"。
     * 无法解析的日期会被忽略。
     */
    fun compactDates(dates: List<String>): String {
        // Only the first ten characters are parsed, so an ISO string with a time part still
        // counts, and duplicates are kept. Sorting before groupBy keeps both the month groups and
        // the days inside them in date order.
        return dates
            .mapNotNull { raw -> runCatching { LocalDate.parse(raw.take(10)) }.getOrNull() }
            .sorted()
            .groupBy { YearMonth.from(it) }
            .values
            .joinToString("，") { group ->
                group.mapIndexed { index, date ->
                    if (index == 0) day(date) else "${date.dayOfMonth}日"
                }.joinToString("、")
            }
    }

    /**
     * 单元格的文字描述：日期 + 每个标记（kind + label），再加上今天/已过去状态。
     */
    fun cellDescription(
        date: LocalDate,
        hits: List<MonthlyBookKeyDayWindow>,
        today: LocalDate,
    ): String {
        val parts = buildList {
            add(day(date))
            hits.forEach { hit -> add("${mark(hit.kind)}：${hit.label}") }
            when {
                date == today -> add("今天")
                date.isBefore(today) -> add("已过去")
                else -> Unit
            }
        }
        return parts.joinToString("，")
    }

    fun day(date: LocalDate): String = "${date.monthValue}月${date.dayOfMonth}日"
}
