/*
 * Renders the cover page item for the synastry list, passing the top padding twice: once through
 * the bleed modifier and once as a plain argument.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.divination.SynastryPan

internal class SynastryCoverItemLambda(
    private val pan: SynastryPan,
    private val coverHeight: Dp,
    private val topPadding: Dp,
) {

    @Composable
    operator fun invoke() {
        SynastryCoverPage(
            pan,
            coverHeight,
            Modifier.bleedUnderTopBar(topPadding),
            topPadding,
        )
    }
}
