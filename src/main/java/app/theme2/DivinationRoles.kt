package app.theme2

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Role names the divination reader (com.welnorio.app.books.DivinationReaderPages) reads, each an
// existing spacing.

/** The reader list's side margins: the screen's own. */
val Dimens.sideMargin get() = screenHorizontal
/** Room above the first row, under the top bar. */
val Dimens.topGap get() = sectionBottom
/** Room below the last row, above the bottom bar. */
val Dimens.bottomGap get() = large
/** Room below the question-and-moment row. */
val Dimens.headerGap get() = sectionBottom
/** Room below the board. */
val Dimens.boardGap get() = large
/** Room between the reading's rows. */
val Dimens.itemGap get() = sectionBottom

// Role names the divination board cards (app.divination.CharacterCards, HexagramScreens) read.

/** The palette of the current light/dark state, named on the palette type. */
@Composable @ReadOnlyComposable fun InkPalette.Companion.colorsFor(): InkPalette = ThemeConstants.colorsFor()
val InkPalette.primary: Color get() = brand
val InkPalette.secondary: Color get() = stone
val InkPalette.tertiary: Color get() = gold
val Dimens.medium get() = gapMedium
val InkPalette.onSurface: Color get() = brand
val InkPalette.Companion.ivory: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().ivory
val InkPalette.Companion.gold: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().gold
val InkPalette.Companion.stone: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().stone
/** The fill of a board panel. */
val InkPalette.panel: Color get() = ivory
val ThemeConstants.panelCorner get() = buttonCorner
val ThemeConstants.cardCorner get() = spacing.dp
val Dimens.panelPadding get() = gapMedium
val Dimens.spacingMd get() = gapMedium
val Dimens.spacingSm get() = gapSmall
val Dimens.spacingXs get() = gapTiny

// Role names the 问事 page (app.divination.PanPageContent) reads.

val Dimens.padding get() = screenHorizontal
val Dimens.sectionGap get() = large
val Dimens.tabPaddingX get() = gapMedium
val Dimens.tabPaddingY get() = gapTiny
/** The fill of a selected tab: the brand ink, faint. */
val InkPalette.brandTint: Color get() = brand.copy(alpha = 0.12f)

// Role names the synastry form (app.divination.FormSection) reads, each an existing corner, palette,
// spacing or style.

/** The form's corner and the palette of the current light/dark state. */
object AppTheme {
    val corner get() = ThemeConstants.buttonCorner
    val palette: InkPalette @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor()
}
/** The side inset of the hairline between the form's slots. */
val Dimens.inset get() = screenHorizontal
/** A note under or instead of the form: the small body style in [color]. */
fun TextStyles.note(color: Color) = bodySmall.toTextStyle(color)
/** The fill of a form panel. */
@Composable fun Modifier.panel(): Modifier = background(ThemeConstants.colorsFor().panel)

// Role names the synastry name plates (app.divination.GuaLabelContent) read.

/** The gap between two plates side by side, and between stacked plates. */
val Spacing.labelGap get() = Dimens.gapSmall
val Spacing.lineGap get() = Dimens.gapTiny
