/*
 * Animates a lazy list to the last index derived from the item count.
 */
package app.ask

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun scrollToLastItem(listState: LazyListState, items: MutableState<out List<*>>) {
    listState.animateScrollToItem(listLastIndex(items.value.size))
}

/**
 * With 3 items the target index is 5, and an empty list clamps -1 to 0.
 */
private fun listLastIndex(count: Int): Int = maxOf(0, count * 2 - 1)
