/*
 * Draws the annual book's bottom bar inside BookReaderBottomBar and hands BookChapterChip two
 * optional labels, one for the current chapter and one for the resume chapter. Each label pairs
 * the numberOf result with the chapter's year-specific title. Tapping the index sets showIndex to
 * true. The resume action is the function that BookPagesFactory builds.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 年度命书底栏：当前章节胶囊与续读跳转。
 */
@Composable
internal fun AnnualBookBottomBarContent(
    chapters: List<AnnualBookChapter>,
    resumeChapter: MutableState<AnnualBookChapter?>,
    scope: CoroutineScope,
    listState: LazyListState,
    currentChapter: State<AnnualBookChapter?>,
    yearWord: String,
    events: AnnualEventsBook?,
    showIndex: MutableState<Boolean>,
    headerCount: Int,
) {
    BookReaderBottomBar(null) {
        val chapter = currentChapter.value
        // The label is null when no chapter is current, and the chip gets null for that slot.
        val current = chapter?.let { selected ->
            numberOf(events, chapters, selected) to selected.title(yearWord)
        }
        val resume = resumeChapter.value
        val resumeNext = resume?.let { selected ->
            numberOf(events, chapters, selected) to selected.title(yearWord)
        }
        // The lambda is remembered with no keys, so it keeps the showIndex passed in on first
        // composition.
        val onIndex = remember { { showIndex.value = true } }
        @Suppress("UNCHECKED_CAST")
        val onResume = remember(chapters, resumeChapter, scope, listState) {
            // The value is rebuilt only when chapters, resumeChapter, scope or listState changes.
            // A new headerCount alone does not rebuild it.
            BookPagesFactory(chapters, scope, resumeChapter, listState, headerCount, 0) as () -> Unit
        }
        BookChapterChip(
            current = current,
            resume = resumeNext,
            onOpenIndex = onIndex,
            onResume = onResume,
        )
    }
}
