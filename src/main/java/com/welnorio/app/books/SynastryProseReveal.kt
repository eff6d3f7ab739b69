/*
 * Scrolls a quoted prose passage into view once layout has settled, then reports through the quote
 * context that it has been positioned.
 */
package com.welnorio.app.books

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/** 等一帧布局稳定后把引用段落滚入可见区域，随后通知引用已定位。 */
@OptIn(ExperimentalFoundationApi::class)
internal suspend fun synastryProseReveal(
    requester: BringIntoViewRequester,
    contentSize: MutableState<IntSize>,
    density: Density,
    range: IntRange?,
    quote: SynastryQuoteContext,
) {
    // A null range means there is no passage to reveal, so neither the scroll nor onPositioned
    // happens.
    if (range == null) return
    // Waiting one frame lets pending layout finish, so contentSize holds the current measured size
    // when it is read.
    withFrameNanos {}
    val cs = contentSize.value
    // At density 2 the 48dp bottom margin becomes 96px, so for content 1000px tall the requested
    // rect runs from minus the top inset down to 1096px; onPositioned runs only after this suspend
    // call returns.
    revealWithMargin(
        requester,
        viewportPx = cs,
        topMarginPx = with(density) { quote.topInset.toPx() },
        bottomMarginPx = with(density) { 48.dp.toPx() },
    )
    quote.onPositioned()
}

/** Brings the whole [viewportPx] area into view with [topMarginPx] clear above it and [bottomMarginPx] below. */
@OptIn(ExperimentalFoundationApi::class)
private suspend fun revealWithMargin(requester: BringIntoViewRequester, viewportPx: IntSize, topMarginPx: Float, bottomMarginPx: Float) {
    requester.bringIntoView(Rect(0f, -topMarginPx, viewportPx.width.toFloat(), viewportPx.height + bottomMarginPx))
}
