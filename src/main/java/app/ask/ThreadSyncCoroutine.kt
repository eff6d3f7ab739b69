package app.ask

import androidx.compose.runtime.MutableState
import app.net.AskThread
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the day reload (FollowupRepository.loadDailyDay) as a suspend block for an effect. The
 * states are untyped here, so callers must pass them in this exact order.
 */
internal fun threadSyncEffect(
    thread: AskThread,
    messages: MutableState<*>,
    draft: MutableState<*>,
    loading: MutableState<*>,
    error: MutableState<*>,
    badges: MutableState<*>,
    notice: MutableState<*>,
    syncedAt: MutableState<*>,
): suspend CoroutineScope.() -> Unit = {
    FollowupRepository.loadDailyDay(thread, messages, draft, loading, error, badges, notice, syncedAt)
}
