/*
 * Sets the flag to the negation of the chat thread reload result, then reloads the consultation
 * list through loadThreads.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ConsultationSummary

suspend fun toggleStateJob(
    repository: AccountViewModel, flag: MutableState<Boolean>, pending: MutableState<Boolean>,
    listState: MutableState<List<ConsultationSummary>>, errorState: MutableState<String?>,
) {
    flag.value = !repository.loadChatThreads()
    loadThreads(pending, listState, errorState)
}
