/*
 * Renders a button that merges the received quote into the question draft and then clears the
 * pending incoming quote.
 */
package com.welnorio.app.books

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ask.AskDraft
import app.ask.PeriodicQuoteSource
import app.components.ActionButton

internal class QuoteEditorContent(
    private val editor: MutableState<AskDraft>,
    private val quote: PeriodicQuoteSource,
    private val incomingQuote: MutableState<PeriodicQuoteSource?>,
) {

    @Composable
    operator fun invoke() {
        // The draft is built from this instance's own quote field, so clearing incomingQuote
        // afterwards does not affect what was merged.
        ActionButton(
            onClick = {
                editor.value = editor.value.withQuote(quote)
                incomingQuote.value = null
            }
        ) { Text("拼入问题框") }
    }
}
