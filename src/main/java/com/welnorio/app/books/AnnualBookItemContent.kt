/*
 * Renders one chapter entry of the annual book's lazy list. AnnualBookItemContent treats the item
 * at the given index as a chapter and passes MonthlyChapterPage its number, titles, the chapter
 * count and a body lambda. The body is an AnnualChapterBody, which picks the events layout when an
 * events book is present and the plain layout otherwise.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

internal class AnnualBookItemContent(
    private val items: List<Any>,
    private val yearWord: String,
    private val chapters: List<AnnualBookChapter>,
    private val events: AnnualEventsBook?,
    private val book: AnnualBook,
    private val quoteChapters: Map<String, PeriodicQuoteChapter>,
    private val eventsActions: AnnualEventsActions
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun Invoke(lazyItemScope: LazyItemScope, index: Int) {
        val composer = currentComposer
        // The cast throws if the item at this index is not an AnnualBookChapter, so this content
        // may only be attached to indices that hold chapters.
        val chapter = items[index] as AnnualBookChapter
        composer.startReplaceGroup(774702822)
        MonthlyChapterPage(
            numberOf(events, chapters, chapter),
            chapter.title(yearWord),
            chapter.readingTitle(yearWord),
            chapters.size,
            { AnnualChapterBody(events, book, chapter, quoteChapters, eventsActions, yearWord).Invoke() }
        )
        composer.endReplaceGroup()
    }
}

internal class AnnualChapterBody(
    private val events: AnnualEventsBook?,
    private val book: AnnualBook,
    private val chapter: AnnualBookChapter,
    private val quoteChapters: Map<String, PeriodicQuoteChapter>,
    private val eventsActions: AnnualEventsActions,
    private val yearWord: String
) {
    @Composable
    fun Invoke() {
        val composer = currentComposer
        // Books with yearly events get the events variant of the chapter.
        if (events != null) {
            // Each branch has its own group key, so switching between the events and plain layouts
            // replaces the composed content instead of reusing it.
            composer.startReplaceGroup(-1795948602)
            AnnualEventsChapterContent(book, events, chapter, quoteChapters, eventsActions, yearWord)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1795944961)
            AnnualChapterContent(book, chapter, quoteChapters)
            composer.endReplaceGroup()
        }
    }
}
