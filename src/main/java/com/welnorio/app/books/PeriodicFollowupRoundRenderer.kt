/*
 * Renders one round of a periodic follow-up thread and, for the last failed round, a retry button.
 * renderRound gets an edit callback that writes into the shared editor. Rounds that are neither
 * failed nor pending also get an answer-action context built from the book id and the annual flag.
 * Most of the screen state held here is kept only to be passed to retry, and favouriting is
 * enabled only on the last round in the list.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ask.AnswerActionContext
import app.ask.DraftOwner
import app.ask.FollowupCreditsBlock
import app.ask.Round
import app.ask.BookAttentionActions.renderRound
import app.account.AccountViewModel
import app.theme2.InkPalette
import app.ui.InkTextButton
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState parameters belong to the calling screen. This class reads rounds, sending,
 * loading and retryQuestion, and hands all of them to retry.
 */
class PeriodicFollowupRoundRenderer(
    private val round: Round,
    private val editor: MutableState<FollowupEditor>,
    private val index: Int,
    private val annual: Boolean,
    private val bookId: String,
    private val sending: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val state: AccountViewModel,
    private val rounds: MutableState<List<Round>>,
    private val creditsBlock: MutableState<FollowupCreditsBlock?>,
    private val creditsArrived: MutableState<Boolean>,
    private val awaitingTopUp: MutableState<Boolean>,
    private val retryQuestion: MutableState<String?>,
    private val context: Context,
    private val account: String,
    private val bookKey: String,
    private val draftOwner: DraftOwner,
    private val scope: CoroutineScope,
    private val error: MutableState<String?>,
    private val status: MutableState<String?>,
    private val pollJob: MutableState<Any?>,
    private val ink: InkPalette,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        table: LazyItemScope,
        composer: Composer,
        slots: Int,
    ) {
        // rounds.value is read here, so appending a round recomposes and moves favourite
        // permission to the new last index; with three rounds, only index 2 has it enabled.
        renderRound(
            r = round,
            closeByTap = true,
            highlight = false,
            onEditQuestion = remember(editor) {
                { value: String -> PeriodicFollowupRoundRenderer.onEditorChange(editor, value) }
            },
            enableFavorite = index == rounds.value.lastIndex,
            answerAction = if (round.failed || round.pending) {
                // Both failed and pending rounds take this branch, so they offer no answer
                // actions.
                null
            } else {
                // The kind comes from the annual flag, so annual and other periodic books share
                // this path and differ only in that value.
                AnswerActionContext(
                    kind = PeriodicAskRequest.kind(annual),
                    periodicBookId = bookId,
                    roundId = round.id,
                    question = round.question,
                    answer = round.answer,
                    ownSelection = true,
                )
            },
            composer = composer,
            r1 = 48,
            mask1 = 148,
        )
        // Only the last failed round that is still pending a retry offers the retry button.
        if (round.failed && index == rounds.value.lastIndex && retryQuestion.value == round.question) {
            // Keyed on the states and values the retry call captures, so the click lambda is
            // rebuilt only when one of them is replaced.
            val onRetry = remember(
                sending, loading, state, rounds, creditsBlock, creditsArrived, awaitingTopUp,
                retryQuestion, context, account, bookKey, editor, draftOwner, scope, annual, bookId, round,
            ) {
                {
                    // Retries with the failed round's own question, which the condition above has
                    // already matched against retryQuestion.
                    retry(
                        state, sending, loading, rounds, bookKey, context, account,
                        draftOwner, scope, error, status, creditsBlock, creditsArrived,
                        awaitingTopUp, retryQuestion, editor, annual, bookId, pollJob, round.question,
                    )
                }
            }
            // Disabled while a send or load is running, so a second retry cannot be started from
            // this button during either.
            InkTextButton(
                onClick = onRetry,
                enabled = !sending.value && !loading.value,
                content = PeriodicFollowupRetryLabel(ink),
                composer = composer,
                r = 3072,
                mask1 = 2,
            )
        }
    }

    companion object {
        /**
         * Each edit replaces the editor with a copy from withText; assigning to the state makes
         * every reader of the editor recompose.
         */
        private fun onEditorChange(editor: MutableState<FollowupEditor>, it: String) {
            editor.value = editor.value.withText(it, null)
        }
    }
}
