/*
 * Packs many screen click handlers into one callable class. Each public constructor stores its
 * arguments in seven untyped slots in a fixed order and picks a case number; invoke casts the
 * slots back and runs that case. Most cases update Compose state at once and then launch a
 * coroutine job in a stored scope to finish the work, while a few call a callback or a top-level
 * helper directly. A case works only when its constructor put the expected type in each slot; a
 * mismatch throws ClassCastException when invoke runs, not at construction. Cases 13, 14 and the
 * default return their helper's result, and the others return Unit.
 */
package app.ask

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ConcernItem
import app.concern.ConcernLoadCoroutine
import app.concern.FetchProfileCoroutine
import app.concern.RequestLoader
import app.concern.RetryRefreshJob
import app.concern.TimelinePage
import app.concern.openConcern
import app.fetch.FetchValueJob
import app.net.AccountUser
import app.net.AskThread
import app.net.ExportDocument
import app.net.ProfileSummary
import app.net.ThreadRequest
import app.net.openLink
import app.session.SessionStore
import app.share.shareDocument
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.Reading
import com.welnorio.app.books.TopicConfirmCopy
import com.welnorio.app.books.TopicGenerationTarget
import com.welnorio.app.books.handleReaderAction
import com.welnorio.app.books.openReading
import com.welnorio.app.books.refreshBooks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Screen actions bundled in one class; [caseId] selects which action [invoke] runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
class ScreenActions private constructor(
    val caseId: Int,
    val owner: Any?,
    val subject: Any?,
    val payload: Any?,
    val scope: Any?,
    val state: MutableState<Any?>,
    val auxState: Any?,
) : () -> Any? {

    /**
     * Case 0: the thread goes into subject and the removal callback into payload, and auxState
     * later goes to the delete job.
     */
    constructor(
        viewModel: AccountViewModel,
        thread: AskThread,
        onThreadRemoved: (String) -> Unit,
        scope: CoroutineScope,
        state: MutableState<Any?>,
        auxState: MutableState<Any?>,
    ) : this(0, viewModel, thread, onThreadRemoved, scope, state, auxState)

    /**
     * Case 10: the store goes into subject so that invoke can check its cached value before
     * deciding whether to fetch.
     */
    constructor(
        store: SessionStore,
        scope: CoroutineScope,
        state: MutableState<Any?>,
        auxState: MutableState<Any?>,
        viewModel: AccountViewModel,
        payload: MutableState<Any?>,
    ) : this(10, viewModel, store, payload, scope, state, auxState)

    /**
     * Case 7: key is stored in payload and becomes the string argument of openConcern, and items
     * goes into subject.
     */
    constructor(
        page: TimelinePage,
        items: List<*>,
        scope: CoroutineScope,
        state: MutableState<Any?>,
        key: String,
        auxState: MutableState<Any?>,
    ) : this(7, page, items, key, scope, state, auxState)

    /**
     * Case 4: the hour counter goes into the scope slot and the minute counter into auxState, and
     * state holds the manual-entry flag that invoke reads.
     */
    constructor(
        onConfirm: (Int, Int) -> Unit,
        onDone: () -> Unit,
        state: MutableState<Any?>,
        pickerState: TimePickerState,
        hour: MutableIntState,
        minute: MutableIntState,
    ) : this(4, onConfirm, onDone, pickerState, hour, state, minute)

    /**
     * Generic form whose case number comes from the caller, with its arguments reordered into the
     * primary slots; no typed constructor picks cases 1, 3, 11, 12, 14 or the default, so those
     * are built only through this one or the two below.
     */
    constructor(
        owner: Any?,
        subject: Any?,
        payload: Any?,
        state: MutableState<Any?>,
        auxState: MutableState<Any?>,
        scope: MutableState<Any?>,
        caseId: Int,
    ) : this(caseId, owner, subject, payload, scope, state, auxState)

    /**
     * Puts a CoroutineScope into subject, which is where cases 1 and 3 launch their jobs.
     */
    constructor(
        owner: Any?,
        subject: CoroutineScope,
        state: MutableState<Any?>,
        auxState: MutableState<Any?>,
        payload: Any?,
        scope: Any?,
        caseId: Int,
    ) : this(caseId, owner, subject, payload, scope, state, auxState)

    /**
     * Case 2: the controller goes into auxState and the sent callback into payload.
     */
    constructor(
        text: String,
        scope: CoroutineScope,
        controller: AskController,
        onSent: (String) -> Unit,
        viewModel: AccountViewModel,
        state: MutableState<Any?>,
    ) : this(2, viewModel, text, onSent, scope, state, controller)

    /**
     * Puts a CoroutineScope into owner, which is the slot that case 14 and the default expect.
     */
    constructor(
        owner: CoroutineScope,
        state: MutableState<Any?>,
        auxState: MutableState<Any?>,
        subject: Any?,
        payload: Any?,
        scope: Any?,
        caseId: Int,
    ) : this(caseId, owner, subject, payload, scope, state, auxState)

    /**
     * Case 13: the coroutine scope goes into subject and the Context into the scope slot, the
     * reverse of what the slot names suggest.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        reading: Reading,
        context: Context,
        viewModel: AccountViewModel,
        auxState: MutableState<Any?>,
    ) : this(13, viewModel, scope, reading, context, state, auxState)

    /**
     * Case 9: the three extra states go into owner, subject and payload, and together with state
     * and auxState all five reach RequestLoader.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        auxState: MutableState<Any?>,
        owner: MutableState<Any?>,
        subject: MutableState<Any?>,
        payload: MutableState<Any?>,
    ) : this(9, owner, subject, payload, scope, state, auxState)

    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        profile: ProfileSummary,
        store: SessionStore,
        auxState: MutableState<Any?>,
        payload: MutableState<Any?>,
    ) : this(8, profile, store, payload, scope, state, auxState)

    /**
     * Case 6: onDone goes into owner and onResult into payload.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        onResult: (Any?) -> Any?,
        onDone: () -> Any?,
        auxState: MutableState<Any?>,
        subject: MutableState<Any?>,
    ) : this(6, onDone, subject, onResult, scope, state, auxState)

    /**
     * Case 5: key ends up in payload and becomes the last argument of RetryRefreshJob.
     */
    constructor(
        scope: CoroutineScope,
        request: ThreadRequest,
        item: ConcernItem,
        viewModel: AccountViewModel,
        key: String,
        state: MutableState<Any?>,
        auxState: MutableState<Any?>,
    ) : this(5, viewModel, request, key, scope, state, auxState)

    /**
     * Only caseId chooses the branch, so to read a case, match each cast below against the
     * constructor that picked that number.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            state.value = null
            val thread = subject as AskThread
            val id = thread.id
            val viewModel = owner as AccountViewModel
            val threads = viewModel.threads
            // Removes the thread from the view model's list before the delete job starts. For
            // example, ids a, b and c become a and c when b is removed, and the callback then
            // receives b.
            threads.value = threads.value.filter { it.id != id }
            (payload as (String) -> Unit)(thread.id)
            (scope as CoroutineScope).launch(
                block = DeleteThreadJob(thread, viewModel, auxState as MutableState<Any?>, null),
            )
            Unit
        }
        1 -> {
            // state must hold a Boolean: true selects LATEST and false selects READING.
            val latest = state.value as Boolean
            val holder = owner as ReadingModeHolder
            holder.mode = if (latest) ReadingMode.LATEST else ReadingMode.READING
            val counter = auxState as MutableState<Any?>
            // Increments a numeric counter kept in auxState, so 3 becomes 4; a non-Number value
            // here would throw.
            counter.value = (counter.value as Number).toInt() + 1
            (subject as CoroutineScope).launch(
                block = ScrollListJob(payload as s.x_2, scope as MutableState<Any?>, null),
            )
            Unit
        }
        2 -> {
            // The false argument and the null continuation are fixed, and only the text, callback,
            // controller, view model and state vary between uses.
            val job = SubmitAskJob(
                auxState as AskController,
                subject as String,
                false,
                payload as (String) -> Unit,
                owner as AccountViewModel,
                state,
                null,
            )
            (scope as CoroutineScope).launch(block = job)
            Unit
        }
        3 -> {
            // Sets the busy flag and clears the error text before the job starts, so an earlier
            // error is not left next to a new submission.
            state.value = true
            val error = auxState as MutableState<Any?>
            error.value = ""
            val items = (owner as SelectionModel).selectedItems()
            val job = SubmitSelectionJob(
                payload as (Any?, Any?) -> Any?,
                items,
                scope as () -> Any?,
                error,
                state,
                null,
            )
            (subject as CoroutineScope).launch(block = job)
            Unit
        }
        4 -> {
            val manualEntry = state.value as Boolean
            val hour = scope as MutableIntState
            val minute = auxState as MutableIntState
            // With manual entry off, the picker's hour and minute overwrite both counters; with it
            // on, the typed counters are kept. The values are then clamped, so an hour of 25
            // becomes 23 and a minute of -3 becomes 0, before onConfirm runs and then onDone.
            if (!manualEntry) {
                val picker = payload as TimePickerState
                hour.intValue = picker.hour
                minute.intValue = picker.minute
            }
            (owner as (Int, Int) -> Unit)(hour.intValue.coerceIn(0, 23), minute.intValue.coerceIn(0, 59))
            (subject as () -> Unit)()
            Unit
        }
        5 -> {
            val job = RetryRefreshJob(
                owner as AccountViewModel,
                state,
                auxState as MutableState<Any?>,
                null,
                subject as ThreadRequest,
                null,
                payload as String,
            )
            (scope as CoroutineScope).launch(block = job)
            Unit
        }
        6 -> {
            // Sets state to false before ConcernLoadCoroutine starts, and the job gets the result
            // and done callbacks along with both states.
            state.value = false
            val job = ConcernLoadCoroutine(
                payload as (Any?) -> Any?,
                owner as () -> Any?,
                auxState as MutableState<Any?>,
                subject as MutableState<Any?>,
                null,
            )
            (scope as CoroutineScope).launch(block = job)
            Unit
        }
        7 -> {
            val page = owner as TimelinePage
            // The page's current selection is read when invoke runs and passed as the final
            // argument.
            openConcern(
                subject as List<*>,
                scope as CoroutineScope,
                state,
                payload as String,
                auxState as MutableState<Any?>,
                page.selection,
            )
            Unit
        }
        8 -> {
            val job = FetchProfileCoroutine(
                state,
                owner as ProfileSummary,
                subject as SessionStore,
                auxState as MutableState<Any?>,
                payload as MutableState<Any?>,
                null,
            )
            (scope as CoroutineScope).launch(block = job)
            Unit
        }
        9 -> {
            // Sets state to true before the loader is launched, and the same state is handed to
            // RequestLoader.
            state.value = true
            val job = RequestLoader(
                auxState as MutableState<Any?>,
                owner as MutableState<Any?>,
                subject as MutableState<Any?>,
                payload as MutableState<Any?>,
                state,
                null,
            )
            (scope as CoroutineScope).launch(block = job)
            Unit
        }
        10 -> {
            val store = subject as SessionStore
            val cached = store.cachedValue()
            // A cached value goes straight into state with no loading flag and no fetch. Without
            // one, state is cleared, loading is set to true, and FetchValueJob is launched with
            // the same loading state.
            if (cached != null) {
                state.value = cached
            } else {
                state.value = null
                val loading = auxState as MutableState<Any?>
                loading.value = true
                val job = FetchValueJob(
                    store,
                    owner as AccountViewModel,
                    payload as MutableState<Any?>,
                    state,
                    loading,
                    null,
                )
                (scope as CoroutineScope).launch(block = job)
            }
            Unit
        }
        11 -> {
            val document = payload as ExportDocument
            val context = owner as Context
            // The callback holds the same document and context that shareDocument receives, plus
            // both states.
            val callback = ScreenCallbacks(
                context,
                subject as c.i_2,
                document,
                state,
                auxState as MutableState<Any?>,
                8,
            )
            shareDocument(document, context, scope as MutableState<Any?>, callback)
            Unit
        }
        12 -> {
            // The account may be null, in which case TopicConfirmCopy.short receives null credits,
            // and auxState is cleared on either path below.
            val account = state.value as AccountUser?
            val short = TopicConfirmCopy.short(account?.credits)
            (auxState as MutableState<Any?>).value = null
            val target = owner as TopicGenerationTarget
            // When short is true, the target is kept in the scope slot and a pricing page opens
            // instead of generation. Otherwise the payload callback receives the target's profile
            // id and topic.
            if (short) {
                (scope as MutableState<Any?>).value = target
                openLink(subject as Context, "https://books.example/pricing#packages")
            } else {
                val profileId = target.profileId
                val topic = target.topic
                (payload as (String, BookTopic) -> Unit)(profileId, topic)
            }
            Unit
        }
        // Returns openReading's own result. The casts mirror the case-13 constructor, with subject
        // as the coroutine scope and scope as the Context.
        13 -> openReading(
            subject as CoroutineScope,
            state,
            payload as Reading,
            scope as Context,
            owner as AccountViewModel,
            auxState as MutableState<Any?>,
        )
        // Needs a CoroutineScope in owner, and forwards state, auxState, subject, payload and the
        // scope slot as five mutable states.
        14 -> refreshBooks(
            owner as CoroutineScope,
            state,
            auxState as MutableState<Any?>,
            subject as MutableState<Any?>,
            payload as MutableState<Any?>,
            scope as MutableState<Any?>,
        )
        else -> handleReaderAction(
            owner as CoroutineScope,
            state,
            auxState as MutableState<Any?>,
            subject as Context,
            payload as Reading,
            scope as String,
        )
    }
}
