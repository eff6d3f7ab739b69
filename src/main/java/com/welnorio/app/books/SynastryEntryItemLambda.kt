/*
 * Renders one index entry as a list item. The entry with id syn-detail becomes the detail section
 * bound to the shared detail mode, and every other id becomes a module block keyed by that id.
 * Both use the same full-width, background-filled, padded modifier.
 */
package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.divination.SynastryPan
import app.theme2.AppDimens

internal class SynastryEntryItemLambda(
    private val index: Int,
    private val entry: SynastryIndexEntry,
    private val pan: SynastryPan,
    private val layout: SynastryReadingDoc.Layout,
    private val context: SynastryQuoteContext?,
    private val topPadding: Dp,
    private val mode: MutableState<SynastryDetailMode>,
) {

    @Composable
    operator fun invoke() {
        // Background is applied before padding, so it also fills the padded margins; only index 0,
        // the first entry right below the cover, gets 20dp of extra top space.
        val modifier = Modifier
            .fillMaxWidth()
            .background(readerColors().background, RectangleShape)
            .padding(horizontal = AppDimens.screenHorizontal)
            .padding(
                top = if (index == 0) 20.dp else 0.dp,
            )

        if (entry.id == "syn-detail") {
            SynastryDetailSection(
                pan,
                layout,
                true,
                mode.value,
                remember { { value: SynastryDetailMode -> mode.value = value } },
                context,
                modifier,
                topPadding,
            )
        } else {
            Box(modifier) {
                SynastryModuleBlock(
                    entry.id,
                    pan,
                    layout.verdict,
                    context,
                )
            }
        }
    }
}
