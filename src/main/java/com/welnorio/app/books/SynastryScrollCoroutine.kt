/*
 * Jumps the list to the given item index without animation; call it from a coroutine.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyListState

internal class SynastryScrollCoroutine(
    private val listState: LazyListState,
    private val index: Int,
) {

    suspend operator fun invoke() {
        listState.scrollToItem(index)
    }
}
