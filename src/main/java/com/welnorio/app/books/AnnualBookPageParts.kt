package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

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
        // Books with yearly events get the events variant of the chapter.
        if (events != null) {
            AnnualEventsChapterContent(book, events, chapter, quoteChapters, eventsActions, yearWord)
        } else {
            AnnualChapterContent(book, chapter, quoteChapters)
        }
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

/**
 * The follow-ups closing the book: the group picker when the book has closing groups, otherwise
 * the topic and group page. Picking a new topic clears the selected group.
 */
@Composable
internal fun AnnualClosing(
    closingGroups: List<PeriodicClosingGroup>,
    closingGroup: MutableIntState,
    ask: (String) -> Unit,
    book: AnnualBook,
    followupTopic: MutableState<AnnualFollowupTopic?>,
    followupGroupKey: MutableState<String?>,
) {
    if (closingGroups.isNotEmpty()) {
        val selectGroup = remember(closingGroup) { { index: Int -> closingGroup.intValue = index } }
        PeriodicClosingFollowups(closingGroups, closingGroup.intValue, selectGroup, ask)
    } else {
        val selectTopic = remember(followupTopic, followupGroupKey) {
            { topic: AnnualFollowupTopic ->
                followupTopic.value = topic
                followupGroupKey.value = null
            }
        }
        val selectGroupKey = remember(followupGroupKey) { { key: String -> followupGroupKey.value = key } }
        AnnualFollowupPage(book, followupTopic.value, followupGroupKey.value, selectTopic, selectGroupKey, ask)
    }
}
