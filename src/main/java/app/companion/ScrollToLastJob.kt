/*
 * Jumps the lazy list to index size minus one (five items give index 4). An empty list leaves the
 * position unchanged.
 */
package app.companion

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun scrollToLast(pager: LazyListState, listState: MutableState<List<Any>>): Unit {
    listState.value.let {
        if (it.isNotEmpty()) {
            pager.scrollToItem(it.size - 1)
        }
    }
}
