package app.layout

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The room a page leaves at its bottom (for a bar drawn over it); none unless provided. */
val LocalBottomSpacing = staticCompositionLocalOf<Dp> { 0.dp }
