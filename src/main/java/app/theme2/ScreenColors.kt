package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

// Fixed colours of the light palette, for art drawn outside composition (splash, heroes, icons).
val SurfaceColor: Color get() = ColorSchemes.lightScheme.parchment
val AccentColor: Color get() = ColorSchemes.lightScheme.brand
val SecondaryTextColor: Color get() = ColorSchemes.lightScheme.stone
val RingLineColor: Color get() = ColorSchemes.lightScheme.border

/** The palette of the current light/dark state. */
@Composable
@ReadOnlyComposable
fun currentScreenPalette(): InkPalette = ThemeConstants.colorsFor()

/** The palette of the current light/dark state, under the name the reading shell uses. */
@Composable
@ReadOnlyComposable
fun currentInkPalette(): InkPalette = ThemeConstants.colorsFor()

/** Screens name the palette holder ThemeStyles. */
typealias ThemeStyles = ThemeConstants

/** Headers name the text rungs InkText. */
typealias InkText = TextStyles
