/*
 * Reloads the chat threads through the view model, then loads the thread state. The loading flag
 * is cleared last.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ConsultationSummary

internal suspend fun askSendCoroutine(
    viewModel: AccountViewModel,
    answerState: MutableState<Boolean>,
    questionState: MutableState<Boolean>,
    contextState: MutableState<List<ConsultationSummary>>,
    roundState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
) {
    val ok = viewModel.loadChatThreads()
    // answerState becomes true only when loadChatThreads reports failure.
    answerState.value = !ok
    loadThreads(questionState, contextState, roundState)
    // If either load throws, the code never reaches this line, so loading stays true.
    loadingState.value = false
}
