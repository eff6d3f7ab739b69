/*
 * Posts a "save" feedback request for an answer. On success, it stores the returned answer and
 * rating, leaves ask mode and shows a toast. On failure, it sends the error message to the ask or
 * feedback error state. The submitting flag is cleared on every path, including cancellation,
 * which is rethrown.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.net.Api
import app.share.buildFeedbackRequest
import app.share.parseFeedbackResponse
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun submitFeedback(
    client: AnswerActionContext,
    answerId: String,
    answer: MutableState<String>,
    comment: MutableState<String>,
    draft: MutableState<String>,
    selected: MutableState<AnswerFeedback?>,
    isAsk: MutableState<Boolean>,
    askError: MutableState<String?>,
    toast: MutableState<String?>,
    feedbackError: MutableState<String?>,
    submitting: MutableState<Boolean>,
) {
    // runCatching also catches cancellation, which is why onFailure checks for it.
    runCatching { Api.postJson("/api/answer-feedback", client.buildFeedbackRequest(answer.value, "save", answerId, comment.value, draft.value)) }
        .onSuccess { response ->
            val (nextAnswer, nextRating) = response.parseFeedbackResponse()
            answer.value = nextAnswer
            selected.value = nextRating
            isAsk.value = false
            askError.value = null
            showToast(toast, "已收到反馈")
        }
        .onFailure { error ->
            if (error is CancellationException) {
                // Cleared here because the rethrow skips the final reset below.
                submitting.value = false
                throw error
            }
            // The message comes from the API exception first, then from any error message, then
            // from fixed fallback text.
            val message = (error as? Api.ApiException)?.message ?: error.message ?: "反馈没有送达，请稍后再试。"
            if (isAsk.value) askError.value = message else feedbackError.value = message
        }
    submitting.value = false
}
