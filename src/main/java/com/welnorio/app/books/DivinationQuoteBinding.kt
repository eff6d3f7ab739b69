package com.welnorio.app.books

import app.ask.PeriodicQuoteSource

/**
 * Bundles what a reading view needs to emit quotes; locate is null when nothing is to be found.
 */
internal class DivinationQuoteBinding(
    val readingId: String,
    val chapterTitle: String,
    val onQuote: (PeriodicQuoteSource) -> Unit,
    /** Quote to locate in the reading, if any. */
    val locate: PeriodicQuoteSource? = null,
    val locateNonce: Int = 0,
)
