/*
 * Extensions on MonthlyBook list a topic's trimmed follow-up questions and build a draft prompt
 * around a chosen one.
 */
package com.welnorio.app.books

fun MonthlyBook.followupQuestions(topic: MonthlyFollowupTopic): List<String> =
    aspects.filter { it.id == topic.key }
        .flatMap { it.followups }
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .toList()

fun MonthlyBook.followupDraft(topic: MonthlyFollowupTopic, question: String): String {
    val period = periodTitle.ifBlank { monthLabel.ifBlank { "本月命书" } }
    // Blank parts are dropped, so a missing dateRange leaves no dangling separator.
    val context = listOf(period, dateRange)
        .filter { it.isNotBlank() }
        .joinToString(" · ")
    return "就这份${context}的「${topic.title}」继续问：${question.trim()}"
}
