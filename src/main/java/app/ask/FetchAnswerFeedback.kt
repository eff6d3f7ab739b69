/*
 * Reads any saved feedback for an answer by posting a "read" feedback request built from the
 * action context and the current question text. On success the parsed response replaces the
 * question text and the feedback and clears the error. Cancellation propagates, and any other
 * failure shows a fixed notice.
 */
package app.ask

import app.net.Api
import app.share.buildFeedbackRequest
import app.share.parseFeedbackResponse
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

suspend fun fetchAnswerFeedback(
    requestVersion: IntState,
    context: AnswerActionContext,
    questionText: MutableState<String>,
    feedback: MutableState<AnswerFeedback?>,
    error: MutableState<String?>,
) {
    // Results are applied only while no newer request has been started.
    val requestCards = requestVersion.value
    runCatching {
        Api.postJson(
            path = "/api/answer-feedback",
            body = context.buildFeedbackRequest(questionText.value, "read", "", "", ""),
        )
    }.onSuccess { response ->
        if (requestCards == requestVersion.value) {
            val (text, result) = response.parseFeedbackResponse()
            questionText.value = text
            feedback.value = result
            error.value = null
        }
    }.onFailure {
        if (it is CancellationException) throw it
        // Example: the snapshot is 3 but the version is now 4, so the error state is left as it
        // is.
        if (requestCards == requestVersion.value) {
            error.value = "暂未读取到已有反馈，提交时会重新连接。"
        }
    }
}
