package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel

suspend fun toggleStateJob(
    repository: AccountViewModel, flag: MutableState<Boolean>, pending: MutableState<String?>,
    listState: MutableState<Boolean>, errorState: MutableState<String?>,
) {
    // flag holds the negation of the loadChatThreads result. The thread list is reloaded
    // afterwards.
    flag.value = !repository.loadChatThreads()
    loadThreads(pending, listState, errorState)
}
