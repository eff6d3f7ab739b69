package com.welnorio.app.books

import androidx.compose.runtime.withFrameNanos
import app.ask.PeriodicQuoteSource

internal suspend fun locateInitialQuote(quote: PeriodicQuoteHost, initialQuote: PeriodicQuoteSource?) {
    // A null initial quote returns before any frame is awaited.
    val src = initialQuote ?: return
    // Wait two frames before locating the quote.
    withFrameNanos { }
    withFrameNanos { }
    quote.locate(src)
}
