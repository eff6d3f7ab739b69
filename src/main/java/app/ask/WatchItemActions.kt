package app.ask

import androidx.compose.runtime.MutableState
import app.net.WatchListItem
import app.reading.ReadingApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ItemSelectedHandler's job: marks [item] done, or watched again when it is done, through
 * POST /api/watch-list-state in [scope]; [busy] is set while it runs, and a tap meanwhile is
 * ignored. A failed update leaves the item as it was.
 */
internal fun syncWatchStatus(scope: CoroutineScope, busy: MutableState<Boolean>, item: WatchListItem) {
    if (busy.value) return
    busy.value = true
    scope.launch {
        try {
            ReadingApi.fetchWatchListState(item, if (item.isDone) "watching" else "done")
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
        } finally {
            busy.value = false
        }
    }
}

/**
 * The click of one row of InflightItemsContent (kind 1): hands the row's [item] to [itemContent],
 * the list's item handler. The list's states ride along for the handler's other kinds, none of
 * which the code holds; kind 1 leaves them as they are.
 */
internal class InflightItemAction(
    private val itemContent: (WatchListItem) -> Unit,
    private val item: WatchListItem,
    private val selectedState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val focusState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        itemContent(item)
    }
}
