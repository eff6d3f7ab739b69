/*
 * Scrolls a lazy list so that a given unit inside a chapter lands at the top of the viewport.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos

internal class PersonalBookScrollToUnit(
    private val listState: LazyListState,
    private val leadingCount: Int,
    private val index: Int,
    private val positions: Map<String, Float>,
    private val chapterId: String,
    private val unitId: Int,
) {
    suspend fun scrollToUnit() {
        val itemIndex = leadingCount + index
        // The index skips the leadingCount header items. Offset zero first puts the chapter's top
        // in view.
        listState.scrollToItem(index = itemIndex, scrollOffset = 0)

        // Wait two frames before reading the stored positions.
        withFrameNanos { }
        withFrameNanos { }

        // If either stored position is missing, the list stays at the chapter top.
        val chapterTop = positions["c:$chapterId"] ?: return
        val unitTop = positions["u:$chapterId#$unitId"] ?: return
        // The offset is the unit's distance below its chapter, for example 340 minus 100 gives
        // 240. A negative distance becomes 0.
        val delta = (unitTop - chapterTop).toInt().coerceAtLeast(0)
        listState.scrollToItem(index = itemIndex, scrollOffset = delta)
    }
}
