/*
 * Handles a watch-list item being picked by passing the item, the scope previousDecoration and the
 * chatVM flag to syncWatchStatus.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.net.WatchListItem
import kotlinx.coroutines.CoroutineScope

internal class ItemSelectedHandler(
    private val previousDecoration: CoroutineScope,
    private val chatVM: MutableState<Boolean>,
) : (WatchListItem) -> Unit {
    override fun invoke(item: WatchListItem) {
        syncWatchStatus(
            previousDecoration,
            chatVM,
            item
        )
    }
}
