/*
 * Bundles a book key, an optional quote callback, a highlighted source and a positioning callback.
 */
package com.welnorio.app.books

import app.ask.PeriodicQuoteSource

internal class PeriodicQuoteEnvironment(
    val bookKey: String,
    val onQuote: ((PeriodicQuoteSource) -> Unit)?,
    val highlight: PeriodicQuoteSource?,
    val onPositioned: () -> Unit,
)
