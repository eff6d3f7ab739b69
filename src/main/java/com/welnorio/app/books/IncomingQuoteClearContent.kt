/*
 * Renders a button that drops the pending incoming quote by setting the shared state to null.
 */
package com.welnorio.app.books

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ask.PeriodicQuoteSource
import app.components.ActionButton

internal class IncomingQuoteClearContent(
    private val incomingQuote: MutableState<PeriodicQuoteSource?>,
) {

    @Composable
    operator fun invoke() {
        // Only the pending quote is cleared; the editor draft is left unchanged.
        ActionButton(onClick = { incomingQuote.value = null }) { Text("清掉") }
    }
}
