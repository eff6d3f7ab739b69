package com.welnorio.app.books

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ask.PeriodicQuoteSource

/** Quote context for a synastry reading. */
class SynastryQuoteContext(
    val readingId: String,
    val highlighted: PeriodicQuoteSource?,
    val onQuote: (PeriodicQuoteSource) -> Unit,
    val onPositioned: () -> Unit = {},
    /** Space kept clear at the top. */
    val topInset: Dp = 0.dp,
)
