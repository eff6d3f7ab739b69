/*
 * Posts a delete request carrying only the thread's id and ignores the response. On failure it
 * puts the error message into the shared error state and reloads the chat threads through the view
 * model.
 */
package app.ask

import app.account.AccountViewModel
import app.net.Api
import app.net.AskThread
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

suspend fun deleteChatThread(
    thread: AskThread,
    viewModel: AccountViewModel,
    error: MutableState<String?>,
) {
    // runCatching also catches coroutine cancellation, so that case is rethrown below instead of
    // being shown as an error.
    runCatching {
        Api.postJson(
            path = "/api/delete-chat-thread",
            body = buildJsonObject { put("threadId", thread.threadId) },
        )
    }.onFailure { cause ->
        if (cause is CancellationException) throw cause
        error.value = (cause as? Api.ApiException)?.message ?: cause.message
        viewModel.loadChatThreads()
    }
}
