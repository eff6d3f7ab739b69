/*
 * Renders one of two Compose bodies chosen by kind, with twelve untyped slots whose meaning
 * depends on the constructor used. Kind 0 resolves four callbacks over the sheet's states and
 * passes them, with the current text, flag and message, to AskSheets.followupSheet. Each callback
 * is built only when M returns L.l_2.a, or for the confirm action also on a change check, and is
 * then handed to h0. Kind 1 reads the record list and several state values to choose among a
 * loading view, an empty view and a list. The list merges queued questions with records and is
 * drawn by a kind 0 DailyLambdas. Both kinds call R instead of drawing when the changed bits and D
 * allow it.
 */
package app.ask

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.account.AccountViewModel
import app.chat.ChatDimens
import app.common.StatusViews
import app.compose.ComposeOutlines
import app.history.AskRecord
import app.history.QueuedQuestion
import app.util.RecordFilters

/**
 * Composable content with two forms: kind 0 fills the follow-up bottom sheet,
 * kind 1 fills the pull-to-refresh box with the daily history list.
 */
class DailyScreen : Function3<Any?, Any?, Any?, Any?> {
    /**
     * 0 selects the follow-up sheet body and any other value selects the history body; it is set
     * only by the chosen constructor.
     */
    val kind: Int
    /**
     * Slot meanings differ per kind: subject is the scope in kind 0 but the record list in kind 1,
     * and label is a state in kind 0 but the token string in kind 1, so every cast in invoke
     * depends on kind.
     */
    val subject: Any?
    val owner: Any?
    val environment: Any?
    val label: Any?
    val handler: Any?
    val primaryState: L.h0_2<Any?>
    /**
     * In kind 1 these four hold, in order, the history-loaded flag, the history-failed flag, the
     * fetching flag and the error text; kind 0 stores its own sheet states under the same names.
     */
    val secondaryState: L.h0_2<Any?>
    val flagState: L.h0_2<Any?>
    val messageState: L.h0_2<Any?>
    val pendingState: L.h0_2<Any?>
    /**
     * auxiliaryState and extraState are never read in this class; they are only forwarded, to
     * ConfirmActions in kind 0 and to DailyLambdas in kind 1.
     */
    val auxiliaryState: L.h0_2<Any?>
    val extraState: L.h0_2<Any?>

    constructor(
        records: List<AskRecord>,
        viewModel: AccountViewModel,
        context: Context,
        token: String,
        onOpen: Function1<*, *>,
        queuedState: L.h0_2<Any?>,
        historyLoadedState: L.h0_2<Any?>,
        historyFailedState: L.h0_2<Any?>,
        fetchingState: L.h0_2<Any?>,
        errorState: L.h0_2<Any?>,
        auxiliaryState: L.h0_2<Any?>,
        extraState: L.h0_2<Any?>,
    ) {
        kind = 1
        subject = records
        owner = viewModel
        environment = context
        label = token
        handler = onOpen
        primaryState = queuedState
        secondaryState = historyLoadedState
        flagState = historyFailedState
        messageState = fetchingState
        pendingState = errorState
        this.auxiliaryState = auxiliaryState
        this.extraState = extraState
    }

    constructor(
        scope: x3.d_2,
        controller: AskController,
        textState: L.h0_2<Any?>,
        secondTextState: L.h0_2<Any?>,
        flagState: L.h0_2<Any?>,
        messageState: L.h0_2<Any?>,
        pendingState: L.h0_2<Any?>,
        counter: L.e0_2,
        auxiliaryState: L.h0_2<Any?>,
        extraState: L.h0_2<Any?>,
        environmentState: L.h0_2<Any?>,
        labelState: L.h0_2<Any?>,
    ) {
        // The sheet constructor stores the counter in handler and two more states in environment
        // and label, and all three are cast back when ConfirmActions is built.
        kind = 0
        subject = scope
        owner = controller
        primaryState = textState
        secondaryState = secondTextState
        this.flagState = flagState
        this.messageState = messageState
        this.pendingState = pendingState
        handler = counter
        this.auxiliaryState = auxiliaryState
        this.extraState = extraState
        environment = environmentState
        label = labelState
    }

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as L.m_2
                val changed = (changedArg as Number).toInt()
                // Only bits 0x01 and 0x10 are tested. Example: changed 16 gives 16, so R runs if D
                // returns true; changed 17 or 0 gives 17 or 0, so the sheet is drawn.
                if ((changed and 0x11) == 16 && (composer as L.q_2).D()) {
                    (composer as L.q_2).R()
                } else {
                    val textState = primaryState
                    val text = textState.value as String?
                    val composerImpl = composer as L.q_2
                    composerImpl.X(334984181)
                    // M is compared by identity with L.l_2.a. Only on that match is a new
                    // OnDismissSetter made and passed to h0; otherwise the object M returned is
                    // used as the callback.
                    var onTextChange = composerImpl.M()
                    val empty = L.l_2.a
                    if (onTextChange === empty) {
                        onTextChange = OnDismissSetter(textState, 0)
                        composerImpl.h0(onTextChange)
                    }
                    val onTextChangeFn = onTextChange as (String) -> Unit
                    composerImpl.q(false)
                    val secondTextState = secondaryState
                    val secondText = secondTextState.value as String?
                    composerImpl.X(334985939)
                    var onSecondTextChange = composerImpl.M()
                    if (onSecondTextChange === empty) {
                        // Tag 1 binds this setter to the second text state, just as tag 0 above
                        // binds the first setter to textState.
                        onSecondTextChange = OnDismissSetter(secondTextState, 1)
                        composerImpl.h0(onSecondTextChange)
                    }
                    val onSecondTextChangeFn = onSecondTextChange as (String) -> Unit
                    composerImpl.q(false)
                    // flag and message are read fresh on each pass and are not kept through M, so
                    // the sheet receives the current values.
                    val flag = flagState.value as Boolean
                    val message = messageState.value as String?
                    composerImpl.X(334988955)
                    var onDismiss = composerImpl.M()
                    if (onDismiss === empty) {
                        // StateActions with tag 3 wraps pendingState; no changing argument is
                        // checked, so the marker test alone decides when it is built.
                        onDismiss = StateActions(pendingState, 3)
                        composerImpl.h0(onDismiss)
                    }
                    val onDismissFn = onDismiss as () -> Unit
                    composerImpl.q(false)
                    composerImpl.X(334990556)
                    val scope = subject as x3.d_2
                    val controller = owner as AskController
                    // The confirm action is rebuilt whenever the scope or the controller changes.
                    val invalid = composerImpl.i(scope) or composerImpl.g(controller)
                    // The check above joins with or rather than ||, so both i(scope) and
                    // g(controller) run on every pass even when the first is already true.
                    var onConfirm = composerImpl.M()
                    if (invalid || onConfirm === empty) {
                        // Argument order differs from the constructor's: flagState and the counter
                        // come before controller, and primaryState and secondaryState follow
                        // auxiliaryState, so keep this order when editing.
                        onConfirm = ConfirmActions(
                            scope,
                            flagState,
                            handler as L.e0_2,
                            controller,
                            auxiliaryState,
                            primaryState,
                            secondaryState,
                            extraState,
                            pendingState,
                            messageState,
                            environment as L.h0_2<Any?>,
                            label as L.h0_2<Any?>,
                            1,
                        )
                        composerImpl.h0(onConfirm)
                    }
                    val onConfirmFn = onConfirm as () -> Unit
                    composerImpl.q(false)
                    // These are the callbacks resolved above, whether newly built or returned by
                    // M.
                    AskSheets.followupSheet(
                        text,
                        onTextChangeFn,
                        secondText,
                        onSecondTextChangeFn,
                        flag,
                        message,
                        onDismissFn,
                        onConfirmFn,
                        composerImpl,
                        1575984,
                    )
                }
                return Unit
            }
            else -> {
                val composer = composerArg as L.m_2
                val changed = (changedArg as Number).toInt()
                // This is the same skip test as in kind 0, applied to the history body.
                if ((changed and 0x11) == 16 && (composer as L.q_2).D()) {
                    (composer as L.q_2).R()
                } else {
                    val records = subject as List<AskRecord>
                    val empty = records.isEmpty()
                    val alignment = X.b_2.q
                    val queuedState = primaryState
                    // Loading shows when both lists are empty and either neither history flag is
                    // set or fetching is true. Example: loaded false and failed false gives
                    // loading; loaded true and fetching false falls through; failed true with
                    // fetching true still gives loading.
                    if (empty && (queuedState.value as List<*>).isEmpty()
                        && (!(secondaryState.value as Boolean) && !(flagState.value as Boolean) || (messageState.value as Boolean))
                    ) {
                        // Nothing loaded yet: centered loading text.
                        val composerImpl = composer as L.q_2
                        composerImpl.X(-1722219136)
                        // Both status branches repeat the same setup sequence; only the view
                        // placed after the last Y call differs.
                        val modifier = n2.a_2.j0(androidx.compose.foundation.layout.c_2.c, n2.a_2.Y(composerImpl))
                        val measurePolicy = r.w_2.a(r.k_2.c, alignment, composerImpl, 0)
                        val compositeKeyHash = composerImpl.P
                        val localMap = composerImpl.n()
                        val materialized = X.a_2.d(composerImpl, modifier)
                        val factory = w0.j_2.b
                        composerImpl.b0()
                        // O picks whether m(factory) or k0 runs; the Y calls after it run in both
                        // cases.
                        if (composerImpl.O) {
                            composerImpl.m(factory)
                        } else {
                            composerImpl.k0()
                        }
                        L.d_2.Y(composerImpl, w0.j_2.f, measurePolicy)
                        L.d_2.Y(composerImpl, w0.j_2.e, localMap)
                        val setHash = w0.j_2.g
                        // setCompositeKeyHash runs when O is set or when M returns a value
                        // different from P.
                        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                            ComposeOutlines.setCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setHash)
                        }
                        L.d_2.Y(composerImpl, w0.j_2.d, materialized)
                        StatusViews.loadingText("\u6b63\u5728\u53d6\u7eed\u95ee\u2026", composerImpl, 6)
                        composerImpl.q(true)
                        composerImpl.q(false)
                    } else if (records.isEmpty() && (queuedState.value as List<*>).isEmpty() && (pendingState.value as String?) == null) {
                        // Loaded but empty: empty-state message.
                        val composerImpl = composer as L.q_2
                        // Reached only after the loading test fails. With both lists empty, a
                        // non-null error text in pendingState skips this view and falls into the
                        // list branch, which then has no entries.
                        composerImpl.X(-1722212015)
                        val modifier = n2.a_2.j0(androidx.compose.foundation.layout.c_2.c, n2.a_2.Y(composerImpl))
                        val measurePolicy = r.w_2.a(r.k_2.c, alignment, composerImpl, 0)
                        val compositeKeyHash = composerImpl.P
                        val localMap = composerImpl.n()
                        val materialized = X.a_2.d(composerImpl, modifier)
                        val factory = w0.j_2.b
                        composerImpl.b0()
                        if (composerImpl.O) {
                            composerImpl.m(factory)
                        } else {
                            composerImpl.k0()
                        }
                        L.d_2.Y(composerImpl, w0.j_2.f, measurePolicy)
                        L.d_2.Y(composerImpl, w0.j_2.e, localMap)
                        val setHash = w0.j_2.g
                        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                            ComposeOutlines.setCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setHash)
                        }
                        L.d_2.Y(composerImpl, w0.j_2.d, materialized)
                        StatusViews.emptyState(
                            "\u8fd8\u6ca1\u6709\u5bf9\u8bdd",
                            "\u56de\u53bb\u95ee\u7b2c\u4e00\u53e5\uff0c\u8fd9\u91cc\u5c31\u6709\u8bb0\u5f55\u4e86\u3002",
                            null, null, null, composerImpl, 54, 28,
                        )
                        composerImpl.q(true)
                        composerImpl.q(false)
                    } else {
                        val composerImpl = composer as L.q_2
                        composerImpl.X(-1848722305)
                        // Records whose category equals daily become entries with tag 2. The rest
                        // come from RecordFilters.withoutDaily, also with tag 2. Queued questions
                        // get tag 1 and a null record.
                        val dailyEntries = records.filter { it.category == "daily" }.map { DailyListEntry(it, null, 2) }
                        val otherEntries = RecordFilters.withoutDaily(records).map { DailyListEntry(it, null, 2) }
                        val queuedEntries = (queuedState.value as List<QueuedQuestion>).map { DailyListEntry(null, it, 1) }
                        // Queued and other entries are sorted together; daily entries go last.
                        val entries = ((queuedEntries + otherEntries).sortedWith(DailyEntryComparator(0)) + dailyEntries)
                            as ArrayList<DailyListEntry>
                        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                        val modifier = androidx.compose.foundation.layout.a_2.l(ChatDimens.horizontalPadding, 0.0f, 2, fill)
                        val contentPadding = androidx.compose.foundation.layout.a_2.b(0.0f, 0.0f, 0.0f, 40, 7)
                        composerImpl.X(-1722186227)
                        // listContent is rebuilt when any of these five checks is true or M
                        // returns L.l_2.a, and or evaluates every check.
                        val invalid = composerImpl.i(entries) or composerImpl.i(owner as AccountViewModel) or
                            composerImpl.i(environment as Context) or composerImpl.g(label as String) or
                            composerImpl.g(handler as Function1<*, *>)
                        var listContent = composerImpl.M()
                        if (invalid || listContent === L.l_2.a) {
                            // This is the DailyLambdas history constructor, kind 0, which receives
                            // the merged entries and passes auxiliaryState and extraState on as
                            // its two states.
                            listContent = DailyLambdas(
                                entries,
                                owner as AccountViewModel,
                                environment as Context,
                                label as String,
                                handler as Function1<*, *>,
                                auxiliaryState,
                                extraState,
                            )
                            composerImpl.h0(listContent)
                        }
                        val content = listContent as Function1<*, *>
                        composerImpl.q(false)
                        m2.b_2.a(modifier, null, contentPadding, false, null, null, null, false, content, composerImpl, 390, 250)
                        composerImpl.q(false)
                    }
                }
                return Unit
            }
        }
    }
}
