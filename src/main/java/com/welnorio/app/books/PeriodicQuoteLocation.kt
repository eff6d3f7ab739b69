/*
 * Carries a located quote's chapter id, highlight quote and optional notice.
 */
package com.welnorio.app.books

import app.ask.PeriodicQuoteSource

internal data class PeriodicQuoteLocation(
    val chapterId: String?,
    val highlight: PeriodicQuoteSource?,
    val notice: String?,
)
