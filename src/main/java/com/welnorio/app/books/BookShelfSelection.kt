/*
 * Picks the newest book for each topic in a fixed order, lists the remaining report books newest
 * first, and chooses a topic slot's status label.
 */
package com.welnorio.app.books

object BookShelfSelection {
    val topics = listOf(BookTopic.PERSONAL, BookTopic.RELATIONSHIPS, BookTopic.WORK, BookTopic.MONEY, BookTopic.STUDY)

    fun book(topic: BookTopic, books: List<Reading>): Reading? =
        books.filter { it.topic == topic }.maxByOrNull { it.created }

    fun additionalBooks(books: List<Reading>): List<Reading> {
        // Ids already shown in a topic slot are left out, so a report is not listed twice.
        val representedIds = topics.mapNotNull { book(it, books)?.id }.toSet()
        return books.filter { it.kind == "report" && it.id !in representedIds }.sortedByDescending { it.created }
    }

    fun topicStatus(existing: Reading?, lastReadingId: String?): String = when {
        existing == null -> "生成命书，需 100 问币"
        existing.id == lastReadingId -> "最近阅读 · 打开"
        else -> "打开阅读"
    }
}
