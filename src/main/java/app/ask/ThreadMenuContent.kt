/*
 * Supplies two composable pieces of a thread menu. The first is a bottom bar that counts
 * watch-list entries that are not skipped and toggles the watch list through toggleWatchList with
 * the shared mutable states. The second is a dropdown section that lists recent readings plus an
 * optional new-conversation row. Each reading row is flagged separately as the selected history
 * reading and as the active reading. Each row's click collapses the menu before it forwards the
 * choice.
 */
package app.ask

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.net.AskThread
import app.net.RecentReadingSummary
import app.net.WatchListItem
import app.share.BottomBar
import app.theme2.InkPalette
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.WatchRevisitItem(
    watchLoading: Boolean,
    scope: CoroutineScope,
    watchBusy: MutableState<Boolean>,
    thread: AskThread?,
    watchError: MutableState<String?>,
    watchItems: MutableState<List<WatchListItem>>,
    watchExpanded: MutableState<Boolean>,
    watchRequested: MutableState<Boolean>,
) {
    // Skipped entries don't count as pending.
    val pendingCount = watchItems.value.count { it.status != "skipped" }
    // The lambda is rebuilt when scope, the busy holder, the loading flag, the thread or the error
    // holder changes. watchExpanded and watchRequested are not keys, so the holders captured first
    // stay in use.
    val onWatchRevisit = remember(scope, watchBusy, watchLoading, thread, watchError) {
        {
            toggleWatchList(scope, watchLoading, watchExpanded, watchRequested, thread, watchError, watchBusy)
        }
    }
    BottomBar(
        count = pendingCount,
        expanded = watchExpanded.value,
        loading = watchLoading,
        onClick = onWatchRevisit,
    )
}

@Composable
internal fun ColumnScope.ReadingMenuItems(
    readings: List<RecentReadingSummary>,
    onNewConversation: (() -> Unit)?,
    historyLoading: Boolean,
    selectedReading: RecentReadingSummary?,
    activeReadingId: String?,
    onSelectReading: (RecentReadingSummary) -> Unit,
    c: InkPalette,
    menuExpanded: MutableState<Boolean>,
) {
    for (reading in readings) {
        // The two flags are independent, so a row can be both selected and active. A null
        // selection makes historyActive false.
        val historyActive = reading.id == selectedReading?.id
        val readingActive = reading.id == activeReadingId
        val onClick = remember(onSelectReading, reading) {
            {
                // Closing the menu first means it is collapsed whether or not the callback changes
                // further state.
                menuExpanded.value = false
                onSelectReading(reading)
            }
        }
        DropdownMenuItem(
            text = { ReadingRowItem(reading, historyActive, readingActive, c) },
            onClick = onClick,
        )
    }
    // The new-conversation row appears only when a callback is given, and it is disabled while
    // history is loading.
    if (onNewConversation != null) {
        val onClick = remember(onNewConversation) {
            {
                menuExpanded.value = false
                onNewConversation()
            }
        }
        DropdownMenuItem(
            text = { MenuRowExtra(historyLoading, c) },
            onClick = onClick,
            enabled = !historyLoading,
        )
    }
}
