/*
 * Waits until the anchor's offset is non-negative, then scrolls prefs by the distance from its
 * current value to that offset; a null anchor does nothing.
 */
package app.books.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

private suspend fun DelayedAction(anchor: ReadingAnchor?,scroller: EventItem,prefs: ScrollState) {
    val target = anchor ?: return
    // Scroll once the anchor's offset is known.
    val offset = snapshotFlow { scroller.offsetOf(target) }.filter { it >= 0 }.first()
    scrollByOffset(prefs, offset - prefs.value)
}
