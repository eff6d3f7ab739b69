package com.welnorio.app.books

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ask.PeriodicQuoteSource

/** Quote context for a synastry reading. */
internal class SynastryQuoteContext(
    val readingId: String,
    val highlighted: PeriodicQuoteSource?,
    val onQuote: (String) -> Unit,
    val onPositioned: () -> Unit = {},
    /** Space kept clear at the top. */
    val topInset: Dp = 0.dp,
)
