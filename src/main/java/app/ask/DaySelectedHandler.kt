/*
 * Handles a day being picked. It stores the day in questionId at once, then loads that day for the
 * question thread in the background. The load runs through FollowupRepository.loadDailyDay inside
 * the selectedId scope and receives every state holder it may fill.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.net.AskThread
import app.net.WatchListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DaySelectedHandler(
    private val selectedId: CoroutineScope,
    private val questionId: MutableState<String?>,
    private val question: AskThread,
    private val repliedBy: MutableState<Boolean>,
    private val answerCount: MutableState<String?>,
    private val replyContent: MutableState<app.net.DailyDaySlice?>,
    private val errorMessage: MutableState<Boolean>,
    private val parseError: MutableState<String?>,
    private val targetImageId: MutableState<List<WatchListItem>>
) : (String) -> Unit {
    override fun invoke(day: String) {
        // The value is set before the launch, so the selection shows right away. The load receives
        // this same state holder, already updated.
        questionId.value = day
        // Every call starts a new coroutine and nothing cancels the earlier ones. Quick repeated
        // picks can therefore have several loads running at once.
        selectedId.launch {
            FollowupRepository.loadDailyDay(
                question,
                questionId,
                repliedBy,
                answerCount,
                replyContent,
                errorMessage,
                parseError,
                targetImageId
            )
        }
    }
}
