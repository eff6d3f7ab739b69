/*
 * Holds the observable state for reviewing today's watched items and keeps late asynchronous
 * results from overwriting newer state. refresh loads a day slice for an owner and keeps only the
 * items of that day's attention round that are still being watched. updateStatus marks one item
 * done or skipped through a call the caller supplies, shows feedback, waits, then removes the
 * item. refreshVersion rejects responses from refreshes that were superseded, and sessionVersion,
 * bumped by reset, makes any update that finishes after reset leave the state untouched.
 */
package app.reading

import androidx.compose.runtime.mutableStateOf
import app.net.ApiException
import app.net.DailyDaySlice
import app.net.WatchListItem
import kotlinx.coroutines.delay

class ConcernReviewState {
    val itemsState = mutableStateOf<List<WatchListItem>>(emptyList())
    /**
     * Maps an item id to the state just applied and stays set until the removal delay ends, which
     * also blocks repeat updates for that item.
     */
    val completedStates = mutableStateOf<Map<String, String>>(emptyMap())
    /**
     * Ids with an update in flight; a second request for one of these ids is ignored.
     */
    val updatingIds = mutableStateOf<Set<String>>(emptySet())
    val feedback = mutableStateOf<Feedback?>(null)
    val message = mutableStateOf<String?>(null)
    private var currentOwner: DailyChatContext? = null
    private var refreshVersion = 0L
    private var sessionVersion = 0L
    private var feedbackSequence = 0L

    val items: List<WatchListItem>
        get() = itemsState.value

    suspend fun refresh(
        owner: DailyChatContext,
        fetch: suspend () -> DailyDaySlice
    ) {
        // A different owner wipes all earlier state before the fetch starts.
        if (currentOwner != owner) {
            reset()
            currentOwner = owner
        }
        val receiptVersion = refreshVersion + 1L
        refreshVersion = receiptVersion
        val result = runCatching { fetch() }
        val slice = result.getOrNull()
        if (slice != null) {
            // Results of an older refresh or for another owner are dropped.
            if (refreshVersion != receiptVersion || currentOwner != owner) return
            val day = owner.day
            // For day D, only items with roundId "attention:D" and state "watching" are kept; a
            // slice for another day, or one that is not today, empties the list.
            itemsState.value = if (slice.day == day && slice.isToday) {
                slice.watchItems.filter { it.roundId == "attention:$day" && it.state == "watching" }
            } else {
                emptyList()
            }

            if (slice.day == day && slice.isToday) {
                showMessage(null)
            }
        }
        // A failure is reported only when this refresh is still the latest for the same owner and
        // items are already shown; with an empty list it stays silent.
        if (result.exceptionOrNull() != null && refreshVersion == receiptVersion && currentOwner == owner && items.isNotEmpty()) {
            showMessage("留意项暂时未能同步，下拉可重试。")
        }
    }

    fun reset() {
        sessionVersion++
        refreshVersion++
        currentOwner = null
        itemsState.value = emptyList()
        updatingIds.value = emptySet()
        showMessage(null)
        feedback.value = null
        completedStates.value = emptyMap()
    }

    fun showMessage(s: String?) {
        message.value = s
    }

    suspend fun updateStatus(
        item: WatchListItem,
        state: String,
        delayMillis: Long,
        update: suspend () -> String
    ) {
        // Only "done" and "skipped" are accepted; any other value returns before anything changes.
        if (state !in setOf("done", "skipped")) return
        if (items.none { it.id == item.id }) return
        if (item.id in updatingIds.value || completedStates.value.containsKey(item.id)) return
        val owner = currentOwner
        val session = sessionVersion
        updatingIds.value = updatingIds.value + item.id
        showMessage(null)
        val result = runCatching { update() }
        if (currentOwner != owner || sessionVersion != session) return
        updatingIds.value = updatingIds.value - item.id
        val error = result.exceptionOrNull()
        if (error != null) {
            showMessage((error as? ApiException)?.message ?: "状态未能更新，请再试一次。")
            return
        }
        // The update counts only if the returned state equals the one requested.
        if (result.getOrNull() != state) {
            showMessage("状态未能更新，请再试一次。")
            return
        }
        // Bumping refreshVersion makes any refresh already in flight drop its result, so it cannot
        // bring back the item about to be removed.
        refreshVersion++
        completedStates.value = completedStates.value + (item.id to state)
        // The rising sequence number makes each Feedback distinct, even for two "done" results in
        // a row.
        feedback.value = Feedback(++feedbackSequence, state)
        // The item stays visible for a moment before it is removed from the list.
        delay(delayMillis)
        if (currentOwner == owner && sessionVersion == session) {
            itemsState.value = items.filter { it.id != item.id }
            completedStates.value = completedStates.value - item.id
        }
    }
}
