package app.ask

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.lazy.LazyListState

// Leaves auto-scrolling once the user starts dragging the list.
private suspend fun syncCoroutine(state: LazyListState, readerState: ReadingRepository) {
    // collect does not return on its own; this runs until the calling scope is cancelled.
    state.interactionSource.interactions.collect { interaction ->
        if (interaction is DragInteraction.Start) {
            readerState.mode = ScrollMode.READING
        }
    }
}
