package app.theme2

import androidx.compose.foundation.Indication
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Role names the today page (app.reading.TodayScreen) reads, each an existing spacing, rung,
// palette slot or icon.

/** Screens name the spacing holder AppDimens. */
typealias AppDimens = Dimens

val Dimens.screenPadding get() = screenHorizontal
val Dimens.spaceXs get() = (ThemeConstants.spacing / 2).dp
val Dimens.spaceS get() = small
val Dimens.spaceM get() = sectionBottom
val Dimens.spaceL get() = large

val TextStyles.small: Rung get() = labelSmall
val TextStyles.label: Rung get() = bodySmallEmphasis
val TextStyles.eyebrow: Rung get() = labelSmallEmphasis

val TextStyles2.title: Rung get() = titleStyle
val TextStyles2.meta: Rung get() = subtitleStyle
val TextStyles2.item: Rung get() = captionStyle
val TextStyles2.reading: Rung get() = smallStyle

/** The palette of the current light/dark state. */
val ElementTheme.colors: InkPalette
    @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor()

val InkPalette.content: Color get() = brand
val InkPalette.contentSecondary: Color get() = stone
val InkPalette.outline: Color get() = border
val InkPalette.warning: Color get() = danger

/** Brand colours of the current palette: headings, the accent, and the stage behind the daily card. */
object BrandColors {
    val headline: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().brand
    val accent: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().actionSeal
    val stage: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().parchment
}

@Composable @ReadOnlyComposable fun inkText(): Color = ThemeConstants.colorsFor().textPrimary
@Composable @ReadOnlyComposable fun inkSecondary(): Color = ThemeConstants.colorsFor().textSecondary
@Composable @ReadOnlyComposable fun inkMuted(): Color = ThemeConstants.colorsFor().textMuted
@Composable @ReadOnlyComposable fun inkBorder(): Color = ThemeConstants.colorsFor().border
@Composable @ReadOnlyComposable fun inkChipFill(): Color = ThemeConstants.colorsFor().surface

/** The press feedback of the page's text buttons: material3's ripple. */
val SoftIndication: Indication = ripple()

val ElementIcons.CHEVRON_RIGHT get() = AppIcon.CHEVRON_RIGHT
val ElementIcons.CHEVRON_DOWN get() = AppIcon.CHEVRON_DOWN
val ElementIcons.ARROW_UP_RIGHT get() = AppIcon.ARROW_UP_RIGHT

// Role names the daily-sign share sheet (app.reading.SignShareContent) reads.

/** The share sheet names the brand colours AppColors. */
typealias AppColors = BrandColors

val Dimens.pagePadding get() = screenHorizontal

val ElementIcons.CHECKMARK get() = AppIcon.CHECKMARK

@Composable @ReadOnlyComposable fun sheetBackgroundColor(): Color = ThemeConstants.colorsFor().parchment
@Composable @ReadOnlyComposable fun textPrimaryColor(): Color = inkText()
@Composable @ReadOnlyComposable fun textSecondaryColor(): Color = inkSecondary()
@Composable @ReadOnlyComposable fun borderColor(): Color = inkBorder()

/** The quote card (app.bazi showQuote) names the text rungs BodyStyles. */
typealias BodyStyles = TextStyles

val TextStyles.excerpt: Rung get() = bodySmall

// and the concern starters page (app.bazi showStarters)
val Dimens.blockGap get() = gapMedium
val Dimens.smallGap get() = gapSmall
