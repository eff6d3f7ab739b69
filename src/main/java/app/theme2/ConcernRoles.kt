package app.theme2

import androidx.compose.foundation.Indication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Role names the followed-concerns screens (app.concern ConcernScreen, concernListContent,
// FollowEditor) read, each an existing spacing, rung, palette slot or icon.

val Dimens.tight get() = gapTiny
val Dimens.regular get() = gapSmall
val Dimens.relaxed get() = gapMedium
val Dimens.section get() = large
val Dimens.fieldHorizontal get() = screenHorizontal
val Dimens.fieldPadding get() = screenHorizontal
val Dimens.refreshBottom get() = ThemeConstants.PAGE_GAP
val Dimens.pageHorizontal get() = screenHorizontal
val Dimens.pageVertical get() = sectionBottom
val Dimens.spaceSmall get() = gapSmall
val Dimens.spaceLarge get() = gapMedium
val Dimens.spaceXLarge get() = gapLarge
val Dimens.spaceXxLarge get() = ThemeConstants.PAGE_GAP

val TextStyles.monoSmall: Rung get() = captionTabular
val TextStyles.serif: Rung get() = titleSerif
val TextStyles.captionStyle: Rung get() = TextStyles2.captionStyle
val TextStyles.item: Rung get() = TextStyles2.captionStyle
val TextStyles2.button: Rung get() = titleStyle

val InkPalette.paper: Color get() = parchment
val InkPalette.line: Color get() = border
val InkPalette.lineMuted: Color get() = borderSoft

/** The palette of the current light/dark state. */
@Composable @ReadOnlyComposable fun ThemeConstants.inkPalette(): InkPalette = colorsFor()
@Composable @ReadOnlyComposable fun ThemeConstants.palette(): InkPalette = colorsFor()
@Composable @ReadOnlyComposable fun currentPalette(): InkPalette = ThemeConstants.colorsFor()

/** Dialogs and menus pick their fixed container colour by the dark state. */
@Composable fun isWarmTheme(): Boolean = isDarkTheme()

/** The concern screens name the line icons InkGlyph and Glyph. */
typealias InkGlyph = AppIcon
typealias Glyph = AppIcon

/** The press indication of the concern rows: the shell's soft ripple. */
object PullToRefreshStateFactory {
    val instance: Indication get() = SoftIndication
}

/** The dialog texts (app.concern.ConfirmDialogAction) set a rung in a colour as `rung.copy(color = ...)`. */
fun Rung.copy(color: Color): androidx.compose.ui.text.TextStyle = toTextStyle(color)
