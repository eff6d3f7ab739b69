/*
 * Shows the chapter atlas of a monthly book and turns opening a chapter into a scroll action on
 * the shared list state.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChapterAtlasItem(
    private val chapters: List<MonthlyBookChapter>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val headerCount: Int
) {
    @Composable
    fun Invoke(item: LazyItemScope) {
        // Chapter items follow the header items in the list.
        @Suppress("UNCHECKED_CAST")
        val onOpen: (Int) -> Unit = remember(scope, listState) {
            ScrollToItemAction(scope, listState, headerCount, 1) as (Int) -> Unit
        }
        MonthlyAtlas(chapters, onOpen)
    }
}
