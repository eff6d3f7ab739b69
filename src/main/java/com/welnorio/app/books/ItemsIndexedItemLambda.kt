/*
 * Composes one chapter page of a lazy list from its index. It gives MonthlyChapterPage the
 * chapter's titles, a one-based number and the chapter count, and delegates the body to
 * ChapterContentItem.
 */
package com.welnorio.app.books

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemsIndexedItemLambda(
    private val items: List<*>,
    private val chapters: List<*>,
    private val book: MonthlyBook,
    private val quoteChapters: Map<*, *>,
    private val jumpToEvent: (Int) -> Unit,
    private val eventTops: SnapshotStateMap<Int, Float>
) {
    @Composable
    fun Invoke(
        items: LazyItemScope,
        index: Int
    ) {
        // Every entry of items must be a MonthlyBookChapter, or this cast throws.
        val chapter = this.items[index] as MonthlyBookChapter
        // Index 0 becomes page number 1; total is taken from chapters.size, not from the items
        // list being indexed.
        MonthlyChapterPage(
            number = index + 1,
            title = chapter.title,
            readingTitle = chapter.readingTitle,
            total = chapters.size,
            content = {
                ChapterContentItem(
                    book = book,
                    chapter = chapter,
                    quoteChapters = quoteChapters as Map<String, PeriodicQuoteChapter>,
                    jumpToEvent = jumpToEvent,
                    eventTops = eventTops
                ).Invoke()
            }
        )
    }
}
