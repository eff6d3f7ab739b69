/*
 * Locates an optional initial quote once two frames have passed.
 */
package com.welnorio.app.books

import androidx.compose.runtime.withFrameNanos
import app.ask.PeriodicQuoteSource

/**
 * 年度命书引言定位：有初始引言时先等两帧，再定位到该引言。
 */
internal class AnnualQuoteLocateEffect(
    private val initialQuote: PeriodicQuoteSource?,
    private val quote: PeriodicQuoteHost,
) {
    suspend fun run() {
        val source = initialQuote ?: return
        // Each call suspends until the next frame, so locate runs after two frames.
        withFrameNanos { }
        withFrameNanos { }
        quote.locate(source)
    }
}
