/*
 * Builds shelf labels for a PeriodicBookSummary: an identity key, a checked year or month, a
 * Chinese title, an action label and a stem-branch caption. The title and caption use getShelfYear
 * and getShelfMonth, which return null for keys that don't parse or are out of range.
 */
package com.welnorio.app.books

import app.net.PeriodicBookSummary

fun PeriodicBookSummary.getShelfIdentity() = "$profileId-$kind-${yearKey ?: periodKey ?: "current"}"
fun PeriodicBookSummary.getShelfYear() = yearKey?.toIntOrNull()?.takeIf { it in 1000..9999 }
fun PeriodicBookSummary.getShelfMonth(): Int? {
    // The month is the middle group of the first yyyy-mm-dd match in periodKey, so "2024-03-01"
    // gives 3.
    val match = Regex("""\d{4}-(\d{2})-\d{2}""").find(periodKey ?: return null) ?: return null
    return match.groupValues[1].toIntOrNull()?.takeIf { it in 1..12 }
}
fun PeriodicBookSummary.getShelfTitle(): String {
    if (kind == "annual") return getShelfYear()?.let { "$it 年度命书" } ?: "年度命书"
    return getShelfMonth()?.let { "$it 月命书" } ?: "月度命书"
}
fun PeriodicBookSummary.getShelfStatus(): String {
    return when (resolveLoadState()) {
        "ready" -> "打开阅读"
        "upgrade" -> "免费更新"
        else -> "生成命书，需 ${cost ?: if (kind == "annual") 500 else 100} 问币"
    }
}
// Heavenly stem and earthly branch of the year, followed by its zodiac animal.
fun PeriodicBookSummary.getShelfYearCaption(): String? {
    val year = getShelfYear() ?: return null
    // Offsetting by 4 makes 1984 give index 1980, which is 甲, 子 and 鼠; getShelfYear keeps years at
    // 1000 or more, so the index stays non-negative.
    val index = year - 4
    val stem = listOf("甲","乙","丙","丁","戊","己","庚","辛","壬","癸")[index % 10]
    val branch = listOf("子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥")[index % 12]
    val zodiac = listOf("鼠","牛","虎","兔","龙","蛇","马","羊","猴","鸡","狗","猪")[index % 12]
    return "$stem$branch · ${zodiac}年"
}
