package com.welnorio.app.books

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of the chapter-index bottom sheet: picking an entry hides the sheet, then closes the index
 * and scrolls the reader to the chosen chapter when its key is known.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.SynastryIndexSheetContent(
    entries: List<SynastryIndexEntry>,
    scope: CoroutineScope,
    sheetState: SheetState,
    keys: List<String>,
    listState: LazyListState,
    currentId: State<String?>,
    showingIndex: MutableState<Boolean>,
) {
    // Picking an entry runs three steps in order: hide the sheet, close the index, then scroll the
    // reader.
    SynastryIndexSheet(
        entries,
        currentId.value,
        remember(scope, sheetState, keys, listState) {
            { id: String ->
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // Runs once the hide job ends, even if it was cancelled, so the index always
                    // closes. An id missing from keys closes it without scrolling.
                    showingIndex.value = false
                    val index = keys.indexOf(id)
                    if (index >= 0) {
                        // List items sit one after their key's position, so keys[0] scrolls to
                        // item 1.
                        scope.launch { listState.animateScrollToItem(index + 1) }
                    }
                }
            }
        },
    )
}
