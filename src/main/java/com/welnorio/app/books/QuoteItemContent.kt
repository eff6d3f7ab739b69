/*
 * Lays out one quote item in a full-width box and picks its top gap from the item before it. It
 * then draws the item with the binding's reading id, chapter title and callback, and with the
 * shared highlight and positioned states.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ask.PeriodicQuoteSource
import app.theme2.AppDimens
import app.theme2.itemGap

@Composable
internal fun QuoteItemContent(
    index: Int,
    item: DivinationQuote.Item,
    previous: DivinationQuote.Item?,
    quote: DivinationQuoteBinding,
    highlighted: MutableState<PeriodicQuoteSource?>,
    positioned: MutableState<Boolean>,
) {
    run {
        // The previous quote item; index 0 has none, so the first item is never tight.
        val previousItem = previous
        // Consecutive non-paragraph blocks sit closer together
        val tight = if (previousItem is DivinationQuote.Item.Block && item is DivinationQuote.Item.Block) {
            val paragraph = DivinationQuote.Style.Paragraph
            // Both items must be blocks whose style is not Paragraph, and a Paragraph on either
            // side falls back to the normal gap.
            previousItem.spot.style != paragraph && item.spot.style != paragraph
        } else {
            false
        }
        // For example, index 4 between two non-paragraph blocks gets 13dp, and index 0 gets 0 in
        // every case.
        val topPadding = if (index == 0) 0.0f else if (tight) 13.0f else AppDimens.itemGap.value
        Box(Modifier.fillMaxWidth().padding(top = topPadding.dp)) {
            // It is remembered so the same callback survives recomposition, and it only ever sets
            // positioned to true.
            val onPositioned = remember { { positioned.value = true } }
            // Reading highlighted.value here makes this item recompose when the highlight changes.
            DivinationQuoteItem(item, quote.readingId, quote.chapterTitle, highlighted.value, quote.onQuote, onPositioned)
        }
    }
}
