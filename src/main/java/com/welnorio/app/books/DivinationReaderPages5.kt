/*
 * Renders the divination reader body as a composable function object that takes the scaffold's
 * inner padding. Each call builds the lazy-list content and shows it either directly or inside a
 * SelectionContainer, depending on whether a quote binding exists. A dismissible notice is drawn
 * over the list at the bottom. The caller owns the `highlighted`, `positioned` and `notice`
 * states; this class passes the first two down to the list and clears `notice` when it is tapped.
 */
package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ask.AdviceBlock
import androidx.compose.foundation.text.selection.SelectionContainer
import app.ask.PeriodicQuoteSource
import app.divination.Board
import app.theme2.TextStyles2
import app.theme2.ThemeConstants
import app.theme2.colors
import app.theme2.onSurface

internal class DivinationReaderPages5(
    private val listState: LazyListState,
    private val head: CastHead,
    private val board: Board?,
    private val quote: DivinationQuoteBinding?,
    private val quoteItems: List<DivinationQuote.Item>,
    private val blocks: List<AdviceBlock>,
    private val highlighted: MutableState<PeriodicQuoteSource?>,
    private val positioned: MutableState<Boolean>,
    private val notice: MutableState<String?>,
) : @Composable (Dp) -> Unit {
    @Composable
    override fun invoke(innerPadding: Dp) {
        // Built anew on every recomposition. The same content object is used in both branches
        // below, so the list and its `listState` behave the same with or without selection.
        val content = DivinationReaderPages5Content1(
            topPadding = innerPadding,
            listState = listState,
            head = head,
            board = board,
            quote = quote,
            quoteItems = quoteItems,
            blocks = blocks,
            highlighted = highlighted,
            positioned = positioned,
        )
        // The Box fills the screen so the notice can sit at the bottom over the list. The outer
        // padding on the notice keeps it clear of the screen edges, and the inner padding after
        // `clickable` makes the whole surface-coloured box tappable.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // With a quote bound, the list is shown directly. Without one, it is wrapped in
            // SelectionContainer, and the list then shows the advice blocks.
            if (quote != null) {
                content()
            } else {
                SelectionContainer { content() }
            }
            // Tapping the notice dismisses it.
            notice.value?.let { message ->
                Text(
                    text = message,
                    style = TextStyles2.bodyStyle.withColor(ThemeConstants.colors.onSurface),
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .padding(start = 20.dp, end = 20.dp, bottom = 80.dp)
                        .background(
                            color = ThemeConstants.colors.surface,
                            shape = RoundedCornerShape(8.dp),
                        )
                        .clickable { notice.value = null }
                        .padding(12.dp),
                )
            }
        }
    }
}
