package com.welnorio.app.books

import ask.Quote

/**
 * Each field may be null independently of the others.
 */
data class PeriodicQuoteLocation(
    val chapterId: String?,
    val highlight: Quote?,
    val notice: String?,
)
