package app.icons

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme2.AppIcon
import icons.GlyphIcon

/** The line icon [kind], [size] dp square in [tint], drawn by [GlyphIcon] inside [modifier]. */
@Composable
fun InkGlyph(kind: AppIcon, size: Int, tint: Color, modifier: Modifier = Modifier) {
    Box(modifier) { GlyphIcon(kind, size.dp, tint) }
}
