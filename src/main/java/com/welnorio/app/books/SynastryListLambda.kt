/*
 * Lays out the scrolling reader: a cover item sized from the available height, followed by one
 * item per index entry. The caller's BoxWithConstraints scope supplies the height, and density
 * converts the status bar inset to dp. The shared list state drives scrolling, and the detail mode
 * and quote context are passed down to every entry item.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.divination.SynastryPan

internal class SynastryListLambda(
    private val density: Density,
    private val topPadding: Dp,
    private val listState: LazyListState,
    private val pan: SynastryPan,
    private val entries: List<SynastryIndexEntry>,
    private val layout: SynastryReadingDoc.Layout,
    private val context: SynastryQuoteContext?,
    private val mode: MutableState<SynastryDetailMode>,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The cover takes 82% of the height left below the status bar.
        val statusBarTop = with(density) { WindowInsets.statusBars.getTop(this).toDp() }
        // Example: a maxHeight of 800dp and a 24dp status bar give (800 - 24) * 0.82 = 636.32dp.
        val coverHeight = (scope.maxHeight - statusBarTop) * 0.82f

        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("synastry-reader-scroll"),
            state = listState,
            contentPadding = PaddingValues(
                top = topPadding,
                bottom = 40.dp,
            ),
            content = {
                item(key = "cover") {
                    SynastryCoverItemLambda(
                        pan,
                        coverHeight,
                        topPadding,
                    )()
                }

                entries.forEachIndexed { index, entry ->
                    item(key = entry.id) {
                        SynastryEntryItemLambda(
                            index,
                            entry,
                            pan,
                            layout,
                            context,
                            topPadding,
                            mode,
                        )()
                    }
                }
            },
        )
    }
}
