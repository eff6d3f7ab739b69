package app.ask

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

// Scrolls to the latest message (or two items further when the ready footer
// is shown), depending on the reader's scroll mode.
private suspend fun scrollStateCoroutine(onReady: ((AdventureReaderAiReadyEvent, String) -> Unit)?, didInitialAnchor: Boolean, didLiveAnchor: Boolean, readerState: ReadingRepository, state: LazyListState, lazyState: MutableState<List<AdventureReaderLazyItem>>) {
    if (lazyState.value.isEmpty()) return
    // Two list rows per lazy item, so with 3 items the target is row 5.
    val messageIndex = lazyState.value.size * 2 - 1
    val targetIndex = if (onReady != null && didInitialAnchor && !didLiveAnchor) messageIndex + 2 else messageIndex
    val scrollIndex = targetIndex.coerceAtLeast(0)
    // Ordinal 0 never scrolls. Ordinal 1 scrolls until the target reaches the top, then switches
    // to READING. Ordinal 2 scrolls on every call.
    when (readerState.mode.ordinal) {
        0 -> {}
        1 -> {
            val layoutInfo = state.layoutInfo
            val target = layoutInfo.visibleItemsInfo.firstOrNull { it.index == scrollIndex }
            // Target already sits at the top of the viewport: switch to reading mode.
            if (target != null && target.offset <= layoutInfo.viewportStartOffset + 24) {
                readerState.mode = ScrollMode.READING
                return
            }
            state.scrollToItem(scrollIndex)
        }
        2 -> {
            state.scrollToItem(scrollIndex)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
