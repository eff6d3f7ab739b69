/*
 * Draws the same menu button as the row variant, but the caller supplies the tint; the third
 * argument is true while exporting or sharing is set.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class ReaderTopBarMenuContent(
    private val menuItems: List<ReaderMenuItem>,
    private val exporting: MutableState<Boolean>,
    private val sharing: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(tint: Color) {
        ReaderMenuButton(
            tint,
            menuItems,
            exporting.value || sharing.value
        )
    }
}
