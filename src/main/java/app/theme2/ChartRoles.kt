package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Role names the chart panel (app.books.ui.chartContent) and the personal book's pages read, each
// an existing spacing, rung or palette slot.

/** The chart's spacing steps, on the same two steps as Dimens (padding 14, spacing 6). */
val Spacing.xxs: Dp get() = (ThemeConstants.spacing / 3).dp
val Spacing.xs: Dp get() = Dimens.gapTiny
val Spacing.sm: Dp get() = Dimens.small
val Spacing.md: Dp get() = Dimens.gapMedium
val Spacing.lg: Dp get() = (ThemeConstants.padding + ThemeConstants.spacing).dp
val Spacing.xl: Dp get() = Dimens.large
val Spacing.gutter: Dp get() = Dimens.screenHorizontal
val Spacing.bottomInset: Dp get() = Dimens.large

/** The book's palette: the one of the current light/dark state. */
object BookTheme {
    val colors: InkPalette @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor()
}

val InkPalette.text: Color get() = textPrimary

/** Serif rungs for the chart's pattern heading and its prose. */
object SerifType {
    val title: Rung get() = TextStyles.titleSerif
    val body: Rung get() = TextStyles.bodyLarge.copy(serif = true)
}

@Composable @ReadOnlyComposable fun mutedInk(): Color = ThemeConstants.colorsFor().textMuted
@Composable @ReadOnlyComposable fun strongDivider(): Color = ThemeConstants.colorsFor().border
@Composable @ReadOnlyComposable fun softDivider(): Color = ThemeConstants.colorsFor().borderSoft

/** The direction symbol's name and its quarter. */
val ImageRef.displayName: String get() = contentDescription
val ImageRef.direction: String
    get() = when (this) {
        ImageRef.QINGLONG -> "东"
        ImageRef.ZHUQUE -> "南"
        ImageRef.BAIHU -> "西"
        ImageRef.XUANWU -> "北"
    }

// Role names the book preface sheet (com.welnorio.app.books.BookPrefaceSheet) reads.

/** The cover's inks: the light palette's ink ground and its paper for the lettering. */
object BookColors {
    val ink: Color get() = InkPalette.Ink
    val paper: Color get() = InkPalette.Paper
}

/** The current palette, read as a value. */
val appPalette: InkPalette @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor()

val InkPalette.inkMuted: Color get() = textMuted

/** The corner of the sheet's buttons. */
val ControlRadius: Dp get() = ThemeConstants.buttonCorner

/** Display rungs: a button label and a sample heading. */
object DisplayStyles {
    val button: Rung get() = TextStyles.bodyLargeEmphasis
    val heading: Rung get() = TextStyles.titleSerif
}

val TextStyles.titleSmall: Rung get() = bodyLargeEmphasis
val TextStyles.labelMedium: Rung get() = bodySmallEmphasis

/** The style of this rung in [color]. */
fun Rung.tinted(color: Color): TextStyle = withColor(color)

val Dimens.pad: Dp get() = screenHorizontal
val Dimens.s: Dp get() = small
val Dimens.xs: Dp get() = gapTiny
val Dimens.xxs: Dp get() = (ThemeConstants.spacing / 3).dp
val Dimens.xl: Dp get() = large

// Role names the profile chart screen (com.welnorio.app.books.ProfileChartLoader) reads.

val Dimens.cardPadding: Dp get() = gapMedium
val Dimens.spacing: Dp get() = gap

/** The ground of the unlock card: the element theme's surface. */
@Composable fun ElementTheme.cardColor(): Color = surfaceColor()

/** This rung with [letterSpacing] as its tracking. */
fun Rung.copy(letterSpacing: TextUnit): Rung = copy(tracking = letterSpacing)

// Role names the personal book's chart figures (com.welnorio.app.books.PersonalBookFigures) read.

val InkPalette.stoneGray: Color get() = stone
@Composable @ReadOnlyComposable fun stone(): Color = ThemeConstants.colorsFor().stone
@Composable @ReadOnlyComposable fun supportColor(): Color = ThemeConstants.colorsFor().olive
@Composable @ReadOnlyComposable fun innerRingColor(): Color = ThemeConstants.colorsFor().borderSoft

// Role names the ziwei board (com.welnorio.app.books.ZiweiBoardView) reads.

/** A rung read with TextStyle's names, as the board scales it. */
val Rung.fontSize: TextUnit get() = size
val Rung.letterSpacing: TextUnit get() = tracking
fun Rung.copy(fontSize: TextUnit, letterSpacing: TextUnit, lineHeight: TextUnit): Rung =
    copy(size = fontSize, tracking = letterSpacing, lineHeight = lineHeight)

val ThemeConstants.smallCornerRadius: Dp get() = spacing.dp
