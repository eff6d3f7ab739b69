/*
 * Builds a suspend block that posts a login decision and reports the outcome, leaving the caller
 * to launch it in its own scope.
 */
package app.login

import androidx.compose.runtime.MutableState
import app.net.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Sends the approve/reject decision for a pending app login.
internal fun LoginDecisionCoroutine(
    approve: Boolean,
    onFinished: () -> Unit,
    id: String,
    status: MutableState<LoadState>,
): suspend CoroutineScope.() -> Unit = {
    try {
        // The request body carries the id and the boolean approve flag.
        val body = buildJsonObject {
            put("id", id)
            put("approve", approve)
        }
        Api.post("/api/auth/app-login/decide", body)
        // Only an approval moves the status to Done. A rejection just calls onFinished, whether
        // the post succeeded or failed.
        if (approve) {
            status.value = LoadState.Done
        } else {
            onFinished()
        }
    } catch (ex: Throwable) {
        if (approve) {
            // Uses the server's message when the exception is an ApiException with a message, and
            // otherwise a fixed network fallback text.
            status.value = Failed((ex as? Api.ApiException)?.message ?: "网络暂时未通，请稍后再试。")
        } else {
            onFinished()
        }
    }
}
