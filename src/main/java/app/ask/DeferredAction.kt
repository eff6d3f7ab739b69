/*
 * Packs several different click handlers into one function object. Each public constructor fixes a
 * kind code and stores its arguments in the shared slots host, extra, subject and source. invoke
 * switches on that code, casts the slots back to the types that constructor put there, and starts
 * the matching suspend work on the given scope. The state and status holders are passed straight
 * through to that work. Because the slots are untyped, reading a slot under the wrong kind fails
 * with a ClassCastException at click time rather than at construction.
 */
package app.ask

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.concern.LifeEvent
import app.net.ProfileSummary
import app.concern.loadDigest
import app.concern.runProfilePrimaryJob
import app.concern.syncProfile
import app.login.signInWithGoogle
import app.net.ConcernItem
import app.net.ConcernProgress
import app.net.DailyMatterTalk
import app.net.DailyMatters
import app.net.ReadingItem
import app.reading.ToggleStateAction
import app.reading.launchOnce
import app.reading.openBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One click action; kind selects which of the wrapped actions runs.
internal class DeferredAction private constructor(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val state: MutableState<Any?>,
    private val status: MutableState<Any?>,
    private val host: Any?,
    private val extra: Any?,
    private val subject: Any?,
    private val source: Any?,
) : () -> Unit {

    /**
     * The caller supplies kind: 6 runs an action that takes only the item, and any value other
     * than 0 to 6 reaches the last branch, which passes the item plus the value launchOnce
     * supplies. The context goes in host and the action in subject.
     */
    constructor(
        action: Function<*>,
        item: ReadingItem,
        state: MutableState<Any?>,
        scope: CoroutineScope,
        status: MutableState<Any?>,
        context: Context,
        extra: MutableState<Any?>,
        kind: Int,
    ) : this(kind, scope, state, status, context, extra, action, item)

    /**
     * Google sign-in is kind 1. The view model goes in host and the context in source, where the
     * availability check reads it.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        state: MutableState<Any?>,
        status: MutableState<Any?>,
        extra: MutableState<Any?>,
        subject: MutableState<Any?>,
        viewModel: AccountViewModel,
    ) : this(1, scope, state, status, viewModel, extra, subject, context)

    /**
     * Opening a book is kind 5. The book id is kept in extra, so this is the only kind whose extra
     * is a String rather than a state holder.
     */
    constructor(
        scope: CoroutineScope,
        viewModel: AccountViewModel,
        bookId: String,
        talk: DailyMatterTalk,
        progress: ConcernProgress,
        state: MutableState<Any?>,
        status: MutableState<Any?>,
    ) : this(5, scope, state, status, viewModel, bookId, talk, progress)

    /**
     * In kind 0, the three extra state holders go in extra, subject and source, and all of them
     * are handed to suggestCoroutine.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        viewModel: AccountViewModel,
        status: MutableState<Any?>,
        extra: MutableState<Any?>,
        subject: MutableState<Any?>,
        source: MutableState<Any?>,
    ) : this(0, scope, state, status, viewModel, extra, subject, source)

    /**
     * Profile sync is kind 3. It is the only kind that keeps a String key in host.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        summary: ProfileSummary,
        items: List<*>,
        status: MutableState<Any?>,
        key: String,
        extra: MutableState<Any?>,
    ) : this(3, scope, state, status, key, extra, summary, items)

    /**
     * Digest loading is kind 2. The item and label go in subject and source, and event is not
     * stored.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        item: ConcernItem,
        event: LifeEvent,
        viewModel: AccountViewModel,
        label: String,
        status: MutableState<Any?>,
        extra: MutableState<Any?>,
    ) : this(2, scope, state, status, viewModel, extra, item, label)

    /**
     * In kind 4, the daily matters go in source for runProfilePrimaryJob.
     */
    constructor(
        scope: CoroutineScope,
        matters: DailyMatters,
        viewModel: AccountViewModel,
        state: MutableState<Any?>,
        status: MutableState<Any?>,
        extra: MutableState<Any?>,
        subject: MutableState<Any?>,
    ) : this(4, scope, state, status, viewModel, extra, subject, matters)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // Runs only while no earlier run is in progress.
                if (!(state.value as Boolean)) {
                    // The flag is set before launching, so a second tap in the meantime sees true
                    // and does nothing. state must already hold a Boolean, or the check above
                    // throws. state is then handed to suggestCoroutine.
                    state.value = true
                    val source = source as MutableState<Any?>
                    val viewModel = host as AccountViewModel
                    val extra = extra as MutableState<Any?>
                    val subject = subject as MutableState<Any?>
                    scope.launch {
                        suggestCoroutine(viewModel, status, extra, subject, source, state)
                    }
                }
            }
            1 -> {
                val context = source as Context
                // getApplicationInfo throws when the Play services package is not installed, and
                // runCatching turns that into false. A missing package and a disabled one
                // therefore take the same path.
                val gmsEnabled = runCatching {
                    context.packageManager.getApplicationInfo("com.google.android.gms", 0).enabled
                }.getOrDefault(false)
                if (!gmsEnabled) {
                    // Without Play services no sign-in is launched; instead, a title and message
                    // pair is written to state.
                    state.value = Pair(
                        "\u8fd9\u53f0\u624b\u673a\u7528\u4e0d\u4e86 Google \u767b\u5f55",
                        "Google \u767b\u5f55\u9700\u8981\u624b\u673a\u88c5\u6709 Google Play \u670d\u52a1\uff0c\u8fd9\u53f0\u624b\u673a\u4e0a\u6ca1\u6709\u3002\u53ef\u4ee5\u7528\u90ae\u7bb1\u6ce8\u518c\u767b\u5f55\uff0c\u529f\u80fd\u5b8c\u5168\u4e00\u6837\u3002",
                    )
                } else {
                    val extra = extra as MutableState<Any?>
                    val subject = subject as MutableState<Any?>
                    val viewModel = host as AccountViewModel
                    scope.launch {
                        signInWithGoogle(context, status, extra, subject, state, viewModel)
                    }
                }
            }
            2 -> {
                // Any earlier value in state is cleared before the digest load starts, and
                // loadDigest gets null as its second argument.
                state.value = null
                val item = subject as ConcernItem
                val extra = extra as MutableState<Any?>
                val viewModel = host as AccountViewModel
                val label = source as String
                scope.launch {
                    loadDigest(item, null, viewModel, label, status, extra)
                }
            }
            3 -> {
                // state is cleared in the same way as kind 2 before syncProfile runs.
                state.value = null
                val summary = subject as ProfileSummary
                val key = host as String
                val extra = extra as MutableState<Any?>
                val items = source as List<*>
                scope.launch {
                    syncProfile(summary, items, status, key, extra)
                }
            }
            4 -> {
                val extra = extra as MutableState<Any?>
                val subject = subject as MutableState<Any?>
                val matters = source as DailyMatters
                val viewModel = host as AccountViewModel
                // Unlike kind 0, kinds 2 to 5 have no running flag, so each tap launches another
                // job.
                scope.launch {
                    runProfilePrimaryJob(matters, viewModel, state, status, extra, subject)
                }
            }
            5 -> {
                val talk = subject as DailyMatterTalk
                val progress = source as ConcernProgress
                val viewModel = host as AccountViewModel
                val bookId = extra as String
                scope.launch {
                    openBook(viewModel, bookId, talk, progress, state, status)
                }
            }
            6 -> {
                val action = subject as suspend (ReadingItem) -> Unit
                val item = source as ReadingItem
                val context = host as Context
                val extra = extra as MutableState<Any?>
                // launchOnce receives the scope and the action wrapped as a lambda. state is
                // wrapped in ToggleStateAction with 28 here and 29 in the last branch; apart from
                // the shape of the action, that is the only difference between the two branches.
                launchOnce(scope, status, context, extra, { action(item) }, ToggleStateAction(state, 28))
            }
            else -> {
                // This action takes a second argument, filled from the value launchOnce passes to
                // the lambda.
                val action = subject as suspend (ReadingItem, Any?) -> Unit
                val item = source as ReadingItem
                val context = host as Context
                val extra = extra as MutableState<Any?>
                launchOnce(scope, status, context, extra, { action(item, it) }, ToggleStateAction(state, 29))
            }
        }
    }
}
