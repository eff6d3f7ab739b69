/*
 * Draws the monthly book's bottom bar as a chapter chip that shows the current and resume chapters
 * as numbered titles. Opening the index sets the shared showIndex flag to true, and the resume
 * action comes from BookPagesFactory, built from the chapters, scope, resume state, list state and
 * header count.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState

class MonthlyBookBottomBar(
    private val chapters: List<MonthlyBookChapter>,
    private val resumeChapter: MutableState<MonthlyBookChapter?>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val currentChapter: State<MonthlyBookChapter?>,
    private val showIndex: MutableState<Boolean>,
    private val headerCount: Int,
) {
    @Composable
    fun Content() {
        // Chapter numbers are indexOf plus one, so the third chapter shows as 3, and a chapter
        // missing from the list shows as 0.
        BookReaderBottomBar(onFollowUp = null, navigation = {
            val cur = currentChapter.value?.let { cur ->
                chapters.indexOf(cur) + 1 to cur.title
            }
            val resume = resumeChapter.value?.let { ch ->
                chapters.indexOf(ch) + 1 to ch.title
            }
            val openIndex = remember {
                { showIndex.value = true }
            }
            @Suppress("UNCHECKED_CAST")
            val jump = remember(chapters, resumeChapter, scope, listState) {
                // The lambda is kept across recompositions and rebuilt only when the chapters,
                // resume state, scope or list state change.
                BookPagesFactory(chapters, scope, resumeChapter, listState, headerCount, 1) as () -> Unit
            }
            BookChapterChip(
                current = cur,
                resume = resume,
                onOpenIndex = openIndex,
                onResume = jump,
            )
        })
    }
}
