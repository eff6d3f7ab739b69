package com.welnorio.app.books

import androidx.compose.runtime.Composable

/**
 * One chapter of the annual book as a page: its number, titles and the chapter's content. The
 * number comes from numberOf with the same events and chapters as the atlas, so page and atlas
 * numbers match.
 */
@Composable
internal fun AnnualChapterSection(
    index: Int,
    chapter: AnnualBookChapter,
    yearWord: String,
    chapters: List<AnnualBookChapter>,
    events: AnnualEventsBook?,
    book: AnnualBook,
    quoteChapters: Map<String, PeriodicQuoteChapter>,
    eventsActions: AnnualEventsActions,
) {
    MonthlyChapterPage(
        numberOf(events, chapters, chapter),
        chapter.title(yearWord),
        chapter.readingTitle(yearWord),
        chapters.size,
    ) {
        // The chapter body: the events variant for books with yearly events.
        AnnualChapterBody(events, book, chapter, quoteChapters, eventsActions, yearWord).Invoke()
    }
}

/** The chapters of an events book; the legacy chapters have no events variant and draw nothing. */
@Composable
internal fun AnnualEventsChapterContent(
    book: AnnualBook,
    events: AnnualEventsBook,
    chapter: AnnualBookChapter,
    quoteChapters: Map<String, PeriodicQuoteChapter>,
    eventsActions: AnnualEventsActions,
    yearWord: String,
) {
    when (chapter) {
        AnnualBookChapter.GLANCE -> AnnualGlanceChapter(events, quoteChapters, eventsActions)
        AnnualBookChapter.EVENTS -> AnnualEventsChapter(book, events, quoteChapters, eventsActions)
        AnnualBookChapter.FLOW -> AnnualFlowChapter(book, events, quoteChapters, eventsActions)
        AnnualBookChapter.OTHERS -> AnnualOthersChapter(events, quoteChapters, eventsActions)
        AnnualBookChapter.CONCERNS -> AnnualConcernsChapter(events, quoteChapters)
        AnnualBookChapter.CHECKS -> AnnualChecksChapter(events, quoteChapters, eventsActions)
        AnnualBookChapter.REASONING -> AnnualReasoningChapter(book, events, quoteChapters, yearWord)
        else -> Unit
    }
}
