package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.theme2.AppDimens
import app.theme2.MaterialBarBackground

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
        PersonalBookReaderBar(
            title = "月度命书",
            onBack = onBack,
            overlay = coverAtTop.value,
            barBackground = if (material == null) AppDimens.plainBarBackground else MaterialBarBackground,
            isCollapsed = true,
            barCollapsed = barCollapsed,
            actions = { overlay -> ReaderMenuButton(accent = overlay, items = menuItems, busy = exportsState.busy) },
        )
    }
}
