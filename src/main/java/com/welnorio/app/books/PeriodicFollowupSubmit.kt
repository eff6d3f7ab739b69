/*
 * Sends a follow-up question over a server-sent event stream and folds the result into shared
 * Compose states. When the stream finishes, the in-flight record is cleared and a round is
 * appended. The server's round list then replaces the local one, but only if it already holds the
 * question. A thrown error is sorted into a wait, a top-up or a failure. A wait records a deadline
 * and hands off to waitForRound, while the other two put the draft back in the editor and clear
 * sending.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ask.AskDraft
import app.ask.Owner
import app.ask.Round
import drafts.persistDraft
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import net.ssePost

internal suspend fun submitFollowup(
    annual: Boolean,
    bookId: String,
    question: String,
    context: Context,
    account: String,
    bookKey: String,
    draft: AskDraft,
    draftOwner: Owner,
    rounds: MutableState<List<Round>>,
    status: MutableState<String?>,
    sending: MutableState<Boolean>,
    scope: CoroutineScope,
    pollJob: MutableState<Job?>,
    retryQuestion: MutableState<String?>,
    editor: MutableState<AskDraft>,
    creditsBlock: MutableState<String?>,
    error: MutableState<String?>,
) {
    // Set by the first stream event, so classify can tell whether anything arrived before the
    // error.
    var retryFlushed = false
    var sseText = ""
    try {
        val path = PeriodicAskRequest.path(annual)
        val body = PeriodicAskRequest.body(bookId, question)
        // Each token overwrites sseText, so only the last value emitted becomes the answer.
        ssePost(path, body, onFirstEvent = { retryFlushed = true }).collect { token ->
            sseText = token
        }
        PeriodicAskInflight.clear(context, account, bookKey)
        // A blank final text still ends the request but is stored as a failed round with a fixed
        // message.
        if (sseText.isBlank()) {
            rounds.value = rounds.value.toList() + Round(question = question, answer = "这一问暂时未成，请稍后再试。", failed = true)
        } else {
            rounds.value = rounds.value.toList() + Round(question = question, answer = sseText)
            status.value = "这一轮已收入本册续问记录。"

            // Adopt the server's rounds only once they already contain this question.
            val fetchResult = runCatching { fetchRounds(annual, bookId) }

            // A fetch that throws or returns null leaves the locally appended round in place.
            fetchResult.getOrNull()?.let { server: List<Round> ->
                if (PeriodicAskRequest.hasRound(server, question)) {
                    rounds.value = server
                }
            }
        }
        sending.value = false
    } catch (cause: Throwable) {
        // Cancellation is rethrown so the coroutine stops instead of being classified as a request
        // error.
        if (cause is CancellationException) throw cause
        val outcome = PeriodicAskRequest.classify(cause, retryFlushed, sseText.isNotEmpty(), question)
        when (outcome) {
            is PeriodicAskOutcome.Wait -> {
                // For example, a waitMs of 30000 puts the deadline 30 seconds after the current
                // wall-clock time.
                val until = System.currentTimeMillis() + outcome.waitMs
                PeriodicAskInflight.waitUntil(context, account, bookKey, until)
                // The pending round with an empty answer shows the question as still awaiting a
                // reply.
                rounds.value = rounds.value.toList() + Round(question = question, answer = "", pending = true)
                status.value = outcome.message
                // sending is not cleared here; it is passed on to waitForRound together with
                // pollJob and retryQuestion.
                waitForRound(
                    scope = scope,
                    pollJob = pollJob,
                    sending = sending,
                    context = context,
                    account = account,
                    bookKey = bookKey,
                    annual = annual,
                    bookId = bookId,
                    rounds = rounds,
                    status = status,
                    retryQuestion = retryQuestion,
                    question = question,
                    until = until,
                )
            }
            is PeriodicAskOutcome.TopUp -> {
                PeriodicAskInflight.clear(context, account, bookKey)
                rounds.value = rounds.value.toList()
                // The submitted draft is restored only if the editor is empty, so text typed
                // during the request is kept before persisting.
                editor.value = if (editor.value.isEmptyDraft()) draft else editor.value
                persistDraft(context, draftOwner, editor.value)
                creditsBlock.value = outcome.block
                sending.value = false
            }
            is PeriodicAskOutcome.Failed -> {
                // Same cleanup as the top-up branch, but the message goes to error instead of
                // creditsBlock.
                PeriodicAskInflight.clear(context, account, bookKey)
                rounds.value = rounds.value.toList()
                editor.value = if (editor.value.isEmptyDraft()) draft else editor.value
                persistDraft(context, draftOwner, editor.value)
                error.value = outcome.message
                sending.value = false
            }
        }
    }
}
