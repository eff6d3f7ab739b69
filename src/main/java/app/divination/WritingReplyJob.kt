/*
 * Coroutine body that sends a reply through ChartConverter when a draft exists.
 */
package app.divination

import android.content.Context
import androidx.compose.runtime.MutableState
import app.theme2.ReplyMode
import chart.ChartConverter
import kotlinx.coroutines.CoroutineScope

/**
 * Both states are read when the coroutine runs, not when the job is created, so it acts on their
 * current values.
 */
private class WritingReplyJob(
    private val context: Context,
    private val draft: MutableState<String>,
    private val typingState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (draft.value.isEmpty()) return
        // Only reply automatically while in "writing" mode.
        if (typingState.value == "writing") ChartConverter.sendReply(context, ReplyMode.REPLY)
    }
}
