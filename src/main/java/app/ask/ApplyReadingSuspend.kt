/*
 * Copies a chosen reading's round id, quote and matter id into the ask draft, then saves the draft
 * and reports completion. A quote goes into the draft only when it would not displace the user's
 * work. Otherwise it is kept aside in historyQuote.
 */
package app.ask

import android.content.Context
import androidx.compose.runtime.MutableState
import app.net.AskThread
import com.welnorio.app.books.Reading

suspend fun applyReadingSuspend(
    roundId: String?,
    quote: DaySelection?,
    matterId: String?,
    thread: AskThread,
    context: Context,
    store: SessionStore,
    onApplied: () -> Unit,
    draft: MutableState<AskDraft>,
    reading: Reading,
    historyQuote: MutableState<DaySelection?>,
) {
    // A blank or null round id changes nothing, so the draft keeps whatever source round it had.
    val sourceRoundId = roundId?.takeIf { it.isNotBlank() }
    if (sourceRoundId != null) draft.value = draft.value.withSourceRoundId(sourceRoundId, null)
    // The quote is dropped unless the reading belongs to this thread and the quote also matches
    // the reading id and thread id.
    val selectedQuote = quote?.takeIf {
        reading.id == thread.readingId && it.matchesThread(reading.id, thread.threadId)
    }
    if (selectedQuote != null) {
        // Because && binds tighter than ||, this means (no envelope and blank text) or (same
        // envelope already set). A draft with typed text and no envelope sends the quote to
        // historyQuote instead.
        if (draft.value.quoteEnvelope == null && draft.value.text.isBlank() || draft.value.quoteEnvelope == selectedQuote) {
            draft.value = draft.value.withQuoteEnvelope(selectedQuote)
        } else {
            historyQuote.value = selectedQuote
        }
    }
    // The matter id is applied only to threads whose kind is "daily". Other kinds ignore it.
    if (matterId != null && thread.kind == "daily") {
        draft.value = draft.value.copy(matterId = matterId)
    }
    // Saving comes after every change to the draft, and onApplied comes last, so the callback sees
    // the draft as it was persisted.
    saveDraft(context, store, draft.value)
    onApplied()
}
