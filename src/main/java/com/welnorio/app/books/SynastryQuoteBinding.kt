package com.welnorio.app.books

import app.ask.PeriodicQuoteSource

/**
 * Quote callbacks bound to one synastry reading, plus an optional [locate]
 * target with its [locateNonce].
 */
class SynastryQuoteBinding(
    val readingId: String,
    val onQuote: (PeriodicQuoteSource) -> Unit,
    val locate: PeriodicQuoteSource? = null,
    val locateNonce: Int = 0,
)
