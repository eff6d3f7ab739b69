/*
 * Renders the chapter atlas from two remembered values: a chapter-numbering function keyed on
 * events and chapters, and a scroll action built from the scope, list state and header count. Each
 * is rebuilt only when its keys change, and both go to AnnualAtlas.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun AnnualChapterContents(
    chapters: List<AnnualBookChapter>,
    events: AnnualEventsBook?,
    yearWord: String,
    scope: CoroutineScope,
    listState: LazyListState,
    headerCount: Int,
) {
    val chapterNumber = remember(events, chapters) {
        { chapter: AnnualBookChapter -> numberOf(events, chapters, chapter) }
    }
    @Suppress("UNCHECKED_CAST")
    val scrollToChapter: (Int) -> Unit = remember(scope, listState) {
        ScrollToItemAction(scope, listState, headerCount, 0) as (Int) -> Unit
    }
    AnnualAtlas(chapters, chapterNumber, yearWord, scrollToChapter)
}
