/*
 * Draws the reader's menu button inside a row, tinted with the palette's brand colour, and passes
 * true as its third argument while either the exporting or the sharing flag is set.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme2.InkPalette

class ReaderActionsContent(
    private val ink: InkPalette,
    private val menuItems: List<ReaderMenuItem>,
    private val exporting: MutableState<Boolean>,
    private val sharing: MutableState<Boolean>
) {
    @Composable
    fun RowScope.invoke() {
        ReaderMenuButton(
            ink.brand,
            menuItems,
            exporting.value || sharing.value
        )
    }
}
