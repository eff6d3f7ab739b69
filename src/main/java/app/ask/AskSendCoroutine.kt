package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel

internal suspend fun askSendCoroutine(
    viewModel: AccountViewModel,
    answerState: MutableState<Boolean>,
    questionState: MutableState<String>,
    contextState: MutableState<String>,
    roundState: MutableState<CachedRound?>,
    loadingState: MutableState<Boolean>,
) {
    val ok = viewModel.loadChatThreads()
    // answerState becomes true only when loadChatThreads reports failure.
    answerState.value = !ok
    loadThreads(questionState, contextState, roundState)
    // Loading is cleared last, after loadThreads has filled the question, context and round
    // states.
    loadingState.value = false
}
