/*
 * Wraps the synastry list in a full-size BoxWithConstraints and, when a quote binding exists,
 * builds the quote context that every entry item receives. Without a binding the context is null,
 * so entries are rendered with no quote context.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.divination.SynastryPan
import app.ask.PeriodicQuoteSource

internal class SynastryQuoteLambda(
    private val binding: SynastryQuoteBinding?,
    private val highlighted: MutableState<PeriodicQuoteSource?>,
    private val positioned: MutableState<Boolean>,
    private val density: Density,
    private val listState: LazyListState,
    private val pan: SynastryPan,
    private val entries: List<SynastryIndexEntry>,
    private val layout: SynastryReadingDoc.Layout,
    private val mode: MutableState<SynastryDetailMode>,
) {

    @Composable
    operator fun invoke(topPadding: Dp) {
        // Reading highlighted.value here makes this composable recompose when the highlight
        // changes, rebuilding the context with the new source.
        val context = if (binding == null) {
            null
        } else {
            SynastryQuoteContext(
                binding.readingId,
                highlighted.value,
                binding.onQuote,
                remember { { positioned.value = true } },
                topPadding,
            )
        }

        BoxWithConstraints(Modifier.fillMaxSize()) {
            SynastryListLambda(
                density,
                topPadding,
                listState,
                pan,
                entries,
                layout,
                context,
                mode,
            )(this)
        }
    }
}
