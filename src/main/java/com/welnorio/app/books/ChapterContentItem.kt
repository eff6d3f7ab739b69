/*
 * Forwards the book, chapter, quote chapters, event-jump callback and event position map unchanged
 * to MonthlyChapterContent.
 */
package com.welnorio.app.books

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.Composable

internal class ChapterContentItem(
    private val book: MonthlyBook,
    private val chapter: MonthlyBookChapter,
    private val quoteChapters: Map<String, PeriodicQuoteChapter>,
    private val jumpToEvent: (Int) -> Unit,
    private val eventTops: SnapshotStateMap<Int, Float>
) {
    @Composable
    fun Invoke() {
        MonthlyChapterContent(
            book = book,
            chapter = chapter,
            quoteChapters = quoteChapters,
            jumpToEvent = jumpToEvent,
            eventTops = eventTops
        )
    }
}
