package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The cards' background shading: a top-to-bottom gradient through [colors]. */
fun gradientBrush(colors: List<Color>): Brush = Brush.verticalGradient(colors)
