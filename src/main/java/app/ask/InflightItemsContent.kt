/*
 * Renders one lazy-list row: invoke looks up the item at index, builds a click action bound to
 * that item and the three shared states, and passes both to showReadingRow.
 */
package app.ask

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.net.WatchListItem

class InflightItemsContent(
    private val items: List<WatchListItem>,
    private val itemContent: (WatchListItem) -> Unit,
    private val selectedState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val focusState: MutableState<Any?>
) {
    @Composable
    operator fun invoke(itemsScope: LazyItemScope, index: Int) {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Kept across recompositions until itemContent or item changes.
        val onClick: () -> Unit = remember(itemContent, item) {
            InflightItemAction(itemContent, item, selectedState, expandedState, focusState, 1)
        }
        showReadingRow(item, onClick)
    }
}
