@file:JvmName("DevDivinationPreviewKt")
@file:JvmMultifileClass

package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.ask.PeriodicQuoteSource

/** The divination preview's quote taken from the reader: kept for the caption that shows it. */
internal fun updatePreviewState(capturedQuote: MutableState<PeriodicQuoteSource?>, quote: PeriodicQuoteSource): Any {
    capturedQuote.value = quote
    return Unit
}
