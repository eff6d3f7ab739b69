package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme2.ThemeConstants

/** A full-width 1 dp rule in [color] (the palette's soft border by default). */
@Composable
fun Hairline(color: Color = ThemeConstants.colorsFor().borderSoft) {
    Box(Modifier.fillMaxWidth().height(1.dp).background(color))
}
