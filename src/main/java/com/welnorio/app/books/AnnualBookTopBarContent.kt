/*
 * Wraps PersonalBookReaderBar with a fixed title and puts a ReaderMenuButton in its trailing slot.
 * The menu button is busy while exports run.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.theme2.AppTokens
import app.theme2.ElementIcons

/**
 * 年度命书顶栏：返回、标题与菜单按钮。
 */
@Composable
internal fun AnnualBookTopBarContent(
    onBack: () -> Unit,
    material: String?,
    barCollapsed: Boolean,
    coverAtTop: State<Boolean>,
    menuItems: List<ReaderMenuItem>,
    exportsState: PeriodicExportsState,
) {
    PersonalBookReaderBar(
        title = "年度命书",
        onBack = onBack,
        onImage = coverAtTop.value,
        imageTone = material?.let { ElementIcons.woodColor } ?: AppTokens.imageTone,
        scrim = true,
        collapsed = barCollapsed,
    ) { menuTint ->
        ReaderMenuButton(menuTint, menuItems, exportsState.busy)
    }
}
