/*
 * Draws one divination board according to its concrete type, inside a full-width box with
 * AppDimens.boardGap below it.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.divination.Board
import app.divination.renderStatChart
import app.divination.Gua
import app.divination.Liuyao
import app.divination.Qimen
import app.divination.Synastry
import app.divination.showHexagramCard
import app.divination.showMetalSection
import app.theme2.AppDimens
import app.theme2.boardGap

@Composable
internal fun BoardItem(
    board: Board,
    head: CastHead,
) {
    // The bottom padding applies even when the board type draws nothing, so a Synastry board still
    // leaves a gap.
    Box(Modifier.fillMaxWidth().padding(bottom = AppDimens.boardGap)) {
        when (board) {
            is Gua -> {
                showHexagramCard(board.chart, head.numbers)
            }
            is Qimen -> {
                showMetalSection(board.pan)
            }
            is Liuyao -> {
                renderStatChart(board.pan)
            }
            else -> {
                // Synastry draws nothing.
            }
        }
    }
}
