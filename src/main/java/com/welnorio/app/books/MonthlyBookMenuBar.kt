/*
 * Draws the reader's top bar with a fixed title and a back action. The image tone switches to the
 * wood colour whenever material is non-null, and the trailing menu button takes the overlay colour
 * and the exports busy flag.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.theme2.AppTokens
import app.theme2.ElementIcons

class MonthlyBookMenuBar(
    private val onBack: () -> Unit,
    private val material: String?,
    private val barCollapsed: Boolean,
    private val coverAtTop: State<Boolean>,
    private val menuItems: List<ReaderMenuItem>,
    private val exportsState: PeriodicExportsState,
) {
    @Composable
    fun Content() {
        // onImage reads coverAtTop during composition, so the bar recomposes whenever that state
        // changes.
        PersonalBookReaderBar(
            title = "月度命书",
            onBack = onBack,
            onImage = coverAtTop.value,
            imageTone = if (material == null) AppTokens.imageTone else ElementIcons.woodColor,
            scrim = true,
            collapsed = barCollapsed,
            trailing = { overlay -> ReaderMenuButton(contentColor = overlay, items = menuItems, busy = exportsState.busy) },
        )
    }
}
