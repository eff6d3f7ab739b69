package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Role names the cast ritual (app.divination.CastRitual) reads, each an existing spacing, rung or
// palette slot.

val Dimens.spaceXxs get() = (ThemeConstants.spacing / 3).dp
val Dimens.spaceXl get() = (ThemeConstants.padding * 3).dp

val TextStyles.button: Rung get() = bodySmallEmphasis

val ThemeConstants.cornerRadius get() = buttonCorner

/** The palette of the current light/dark state. */
val ThemeConstants.colors: InkPalette
    @Composable @ReadOnlyComposable get() = colorsFor()

/** The colour that marks a moving line: the palette's seal. */
val InkPalette.highlight: Color get() = seal

/** Text colours of the current palette. */
object ColorThemes {
    val textPrimary: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().textPrimary
    val textMuted: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().textMuted
    val accent: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().accent
}
