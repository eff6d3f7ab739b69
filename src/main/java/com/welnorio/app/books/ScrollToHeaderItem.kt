/*
 * Scrolls the list to an item counted after the header items.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToHeaderItem(listState: LazyListState, headerCount: Int, index: Int) {
    listState.scrollToItem(headerCount + index)
}
