package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.theme2.AppIcon
import icons.GlyphIcon

/** A line icon [size] square in [tint] (icons.GlyphIcon) drawn in [weight], placed by [modifier]. */
@Composable
fun ElementIcon(icon: AppIcon, size: Dp, tint: Color, modifier: Modifier = Modifier, weight: FontWeight = FontWeight.Normal) {
    Box(modifier) { GlyphIcon(icon, size, tint, weight) }
}
