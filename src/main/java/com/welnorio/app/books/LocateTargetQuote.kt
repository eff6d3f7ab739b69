package com.welnorio.app.books

import androidx.compose.runtime.withFrameNanos
import app.ask.PeriodicQuoteSource

internal suspend fun locateTargetQuote(quote: PeriodicQuoteHost, target: PeriodicQuoteSource) {
    // Wait two frames before locating the quote.
    withFrameNanos { }
    withFrameNanos { }
    // The target is non-null, so both frames are always awaited.
    quote.locate(target)
}
