/*
 * Builds the reader's LazyColumn: an optional question header, an optional board, and then either
 * the quote items or the advice blocks. Quote mode is chosen when a quote binding is present;
 * otherwise the advice blocks are listed. The shared `highlighted` and `positioned` states go
 * unchanged to each quote item, so every row reads and writes the same state.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import app.ask.AdviceBlock
import app.divination.Board
import app.divination.QuestionHeader
import app.theme2.headerGap
import app.ask.PeriodicQuoteSource
import app.theme2.AppDimens
import app.theme2.bottomGap
import app.theme2.sideMargin
import app.theme2.topGap

internal class DivinationReaderPages5Content1(
    private val topPadding: Dp,
    private val listState: LazyListState,
    private val head: CastHead,
    private val board: Board?,
    private val quote: DivinationQuoteBinding?,
    private val quoteItems: List<DivinationQuote.Item>,
    private val blocks: List<AdviceBlock>,
    private val highlighted: MutableState<PeriodicQuoteSource?>,
    private val positioned: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The top content padding adds the caller's inset to `topGap`, so the first item starts
        // below any top bar while still scrolling under it. For example, an 56.dp inset plus the
        // top gap gives the total top offset.
        LazyColumn(
            Modifier.fillMaxSize().testTag("divination-reader"),
            listState,
            contentPadding = PaddingValues(
                start = AppDimens.sideMargin,
                top = topPadding + AppDimens.topGap,
                end = AppDimens.sideMargin,
                bottom = AppDimens.bottomGap,
            ),
        ) {
            // The header row appears when either the question or the moment is set. The fixed keys
            // "signature" and "board" keep these rows' identity when the items below them change.
            if (head.question != null || head.moment != null) {
                // Builds a QuestionHeaderItem for the head and invokes it with the item scope as
                // its argument.
                item(key = "signature") { QuestionHeaderItem(head)(this) }
            }
            // The board row is added only when a board is present.
            board?.let { board -> item(key = "board") { BoardItem(board, head) } }
            // Quote items are keyed by `item.key`, so rows keep their state when the list shifts.
            // Each row also gets its predecessor. At index 0, `getOrNull(-1)` yields null, so the
            // first row has no previous item.
            if (quote != null) {
                itemsIndexed(
                    items = quoteItems,
                    key = { _, i -> i.key },
                ) { i, item ->
                    QuoteItemContent(
                        index = i,
                        item = item,
                        previous = quoteItems.getOrNull(i - 1),
                        quote = quote,
                        highlighted = highlighted,
                        positioned = positioned,
                    )
                }
            } else {
                // Advice blocks get no key, so their rows are identified by position.
                itemsIndexed(blocks) { i, block -> AdviceItemContent(i, block) }
            }
        }
    }
}
