package app.concern

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The life-events page's small actions (TimelinePage): open or close a sheet, pick an event,
 * start a draft, forget a memory entry and reload the page.
 */

/** Writes [value] into [state]: the page's "记第一件" and "打开我关注的事情" taps. */
internal class SheetOpenAction(private val state: MutableState<Boolean>, private val value: Boolean) : () -> Unit {
    override fun invoke() {
        state.value = value
    }
}

/** Puts [event] into [state]: a tap picks it for editing, a long press for deleting. */
internal class StarToggleAction(private val event: LifeEvent, private val state: MutableState<LifeEvent?>) : () -> Unit {
    override fun invoke() {
        state.value = event
    }
}

/**
 * What the event sheet opens with: a category from a quick-start choice, or a whole suggested
 * event from a memory entry (year, month, category, note).
 */
data class LifeEventType(
    val category: String,
    val year: Int? = null,
    val month: Int? = null,
    val note: String = "",
)

/** Opens the event sheet on a draft: [draft] into [pendingState], then [sheetState] raised. */
internal class LifeEventDraftAction(
    private val draft: LifeEventType,
    private val pendingState: MutableState<LifeEventType?>,
    private val sheetState: MutableState<Boolean>,
) : () -> Unit {
    /** A quick-start choice: the sheet opens on [category]. */
    constructor(category: String, pendingState: MutableState<LifeEventType?>, sheetState: MutableState<Boolean>) :
        this(LifeEventType(category), pendingState, sheetState)

    /** A memory entry's suggested event: the sheet opens filled with it. */
    constructor(pendingState: MutableState<LifeEventType?>, sheetState: MutableState<Boolean>, suggestion: MemorySuggestEvent) :
        this(LifeEventType(suggestion.category, suggestion.year, suggestion.month, suggestion.note), pendingState, sheetState)

    override fun invoke() {
        pendingState.value = draft
        sheetState.value = true
    }
}

/**
 * A sample profile set the page can be shown with instead of the server's answers (a preview);
 * the app passes none, so the page loads and forgets through the server.
 */
class HumanProfile(val id: String)

/**
 * Forgets one memory entry ([TimelinePage.removeEntryById]): "known", "recent" or a request. A
 * known or recent item goes through the ContentAction.
 */
internal class EntryCardAction(private val forget: () -> Any?) : () -> Unit {
    constructor(item: MemoryItem, people: List<HumanProfile>?, scope: CoroutineScope, resultsState: MutableState<MemoryUnderstanding?>, profileId: String, statusState: MutableState<String?>) :
        this(ContentAction(item, people, scope, resultsState, profileId, statusState, 0))

    constructor(item: MemoryRequest, people: List<HumanProfile>?, scope: CoroutineScope, resultsState: MutableState<MemoryUnderstanding?>, profileId: String, statusState: MutableState<String?>) :
        this({ TimelinePage.removeEntryById(people, scope, resultsState, profileId, statusState, item.id) })

    override fun invoke() {
        forget()
    }
}

/**
 * Loads the page afresh: the profile's life events and its memory digest. The open edit is
 * dropped first; a failure leaves its text in [summaryState].
 */
internal class ReloadAction(
    private val scope: CoroutineScope,
    // Not read: the page always loads from the server (no preview is built).
    people: List<HumanProfile>?,
    private val profileId: String,
    private val summaryState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val eventsState: MutableState<List<LifeEvent>>,
    private val editingState: MutableState<LifeEvent?>,
    private val noteState: MutableState<String>,
    private val savingState: MutableState<Boolean>,
    private val resultsState: MutableState<MemoryUnderstanding?>,
) : () -> Unit {
    override fun invoke() {
        editingState.value = null
        noteState.value = ""
        savingState.value = false
        summaryState.value = null
        scope.launch { fetchProfileDigest(profileId, loadingState, eventsState, resultsState, summaryState) }
    }
}
