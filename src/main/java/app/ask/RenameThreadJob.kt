/*
 * Posts the thread id and new title to the rename endpoint and reloads the account's chat threads
 * on success.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.Api
import app.net.AskThread
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.coroutines.cancellation.CancellationException

suspend fun renameThreadJob(
    thread: AskThread, title: String, repository: AccountViewModel, titleError: MutableState<String?>,
) {
    // Any failure other than cancellation goes to titleError.
    runCatching {
        Api.postJson(
            "/api/rename-chat-thread",
            buildJsonObject {
                put("threadId", thread.threadId)
                put("title", title)
            },
        )
    }.onSuccess {
        repository.loadChatThreads()
    }.onFailure { error ->
        if (error is CancellationException) throw error
        titleError.value = (error as? Api.ApiException)?.message ?: error.message
    }
}
