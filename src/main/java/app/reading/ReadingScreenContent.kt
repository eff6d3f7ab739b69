/*
 * Finds the optional dashboard check-in tied to a voice question and wires the question card's
 * callbacks to the view model, excerpt and anchoring state.
 */
package app.reading

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.account.AccountViewModel
import app.net.DailyPrompt
import app.net.DailyVoice

@Composable
fun ReadingScreenContent(
    prompt: DailyVoice,
    question: DailyVoice.Question,
    viewModel: AccountViewModel,
    excerpt: DailyPrompt,
    isAnchored: MutableState<Boolean>
) {
    val concernDueKey = question.concernDueKey
    // checkIn is null when the question has no due key or when no undismissed dashboard item has
    // that id. If several items match, the first one is used.
    val checkIn = concernDueKey?.let { key ->
        viewModel.dashboardItems.firstOrNull { it.id == key && !it.isDismissed }
    }
    VoiceQuestionCard(
        prompt = prompt,
        question = question,
        checkIn = checkIn,
        onAction = remember(viewModel, excerpt, question) { AlmanacEntry(viewModel, excerpt, question) },
        onSnoozeCheckIn = remember(viewModel) { ThreadSuspend(viewModel) },
        onHideCheckIn = remember(viewModel) { FollowContext(viewModel) },
        onQuote = remember { QuoteBlock(isAnchored) },
        modifier = null
    )
}
