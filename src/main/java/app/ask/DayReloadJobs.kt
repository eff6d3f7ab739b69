package app.ask

import androidx.compose.runtime.MutableState
import app.net.AskThread
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The day view's reloads that its date navigation (ReaderStartupAction) launches after it changed
// the day: the day before (case 0), the day after (1), today (2) and today again (any other case).
// Each loads the day the view now holds, with the view's states in their order.

/** Reloads the day [day] holds for [thread]'s reading into the day view's states. */
abstract class DayReloadJob(
    private val thread: AskThread,
    private val day: MutableState<*>,
    private val loading: MutableState<*>,
    private val error: MutableState<*>,
    private val slice: MutableState<*>,
    private val failed: MutableState<*>,
    private val notice: MutableState<*>,
    private val watchItems: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        FollowupRepository.loadDailyDay(thread, day, loading, error, slice, failed, notice, watchItems)
}

/** After a step back (ReaderStartupAction case 0). */
class FollowupWatchJob(
    thread: AskThread, day: MutableState<*>, a: MutableState<*>, b: MutableState<*>, c: MutableState<*>,
    d: MutableState<*>, e: MutableState<*>, f: MutableState<*>, completion: Continuation<*>?,
) : DayReloadJob(thread, day, a, b, c, d, e, f)

/** After a step forward (case 1). */
class FollowupPollJob(
    thread: AskThread, day: MutableState<*>, a: MutableState<*>, b: MutableState<*>, c: MutableState<*>,
    d: MutableState<*>, e: MutableState<*>, f: MutableState<*>, completion: Continuation<*>?,
) : DayReloadJob(thread, day, a, b, c, d, e, f)

/** After the return to today (case 2). */
class FollowupSyncJob(
    thread: AskThread, day: MutableState<*>, a: MutableState<*>, b: MutableState<*>, c: MutableState<*>,
    d: MutableState<*>, e: MutableState<*>, f: MutableState<*>, completion: Continuation<*>?,
) : DayReloadJob(thread, day, a, b, c, d, e, f)

/** After today is set again (any other case): the threadSyncEffect (ThreadSyncCoroutine.kt) runs it. */
class ThreadSyncCoroutine(
    thread: AskThread, day: MutableState<*>, a: MutableState<*>, b: MutableState<*>, c: MutableState<*>,
    d: MutableState<*>, e: MutableState<*>, f: MutableState<*>, completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    private val effect = threadSyncEffect(thread, day, a, b, c, d, e, f)
    override suspend fun invoke(scope: CoroutineScope) = scope.effect()
}
