package app.theme2

import androidx.compose.ui.unit.dp

/** Gaps and sheet insets, on ThemeConstants' two steps (padding 14, spacing 6). */
object AppDimens {
    val gapTiny = (ThemeConstants.spacing / 2).dp
    val gapSmall = ThemeConstants.spacing.dp
    val gapMedium = ThemeConstants.padding.dp
    val gapLarge = (ThemeConstants.padding * 2).dp
    val sheetPadding = ThemeConstants.padding.dp
}
