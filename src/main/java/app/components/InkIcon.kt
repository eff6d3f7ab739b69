package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme2.AppIcon
import icons.GlyphIcon

/** GlyphIcon with its size in whole dp. */
@Composable
fun InkIcon(icon: AppIcon, size: Int, tint: Color, weight: FontWeight = FontWeight.Normal) {
    GlyphIcon(icon, size.dp, tint, weight)
}
