/*
 * Brings a reading unit into view once layout has settled, then reports back through onPositioned.
 */
package com.welnorio.app.books

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.withFrameNanos
import app.ask.PeriodicQuoteSource

@OptIn(ExperimentalFoundationApi::class)
internal class ReadingUnitPositioner(
    private val target: PeriodicQuoteSource?,
    private val requester: BringIntoViewRequester,
    private val onPositioned: () -> Unit,
) {
    suspend fun position() {
        // With no target, nothing is requested and onPositioned is never called.
        if (target == null) {
            return
        }
        // Waiting one frame lets layout finish before the requester asks its parents to scroll.
        withFrameNanos { }
        requester.bringIntoView()
        onPositioned()
    }
}
