package app.theme2

import androidx.compose.ui.unit.dp

/** Screen spacing, built on ThemeConstants' padding (14) and spacing (6). */
object Dimens {
    val gap = ThemeConstants.spacing.dp
    val small = ThemeConstants.spacing.dp
    val edge = ThemeConstants.spacing.dp
    val screenHorizontal = ThemeConstants.padding.dp
    val sectionBottom = ThemeConstants.padding.dp
    val large = (ThemeConstants.padding * 2).dp
    val gapTiny = (ThemeConstants.spacing / 2).dp
    val gapSmall = ThemeConstants.spacing.dp
    val gapMedium = ThemeConstants.padding.dp
    val gapLarge = (ThemeConstants.padding * 2).dp
    val sheetPadding = ThemeConstants.padding.dp
    // The result card's (app.bazi.showReadingResult) gaps a–k and its inks l–p, from the light palette.
    val a = gapTiny; val b = small; val d = gapMedium; val e = 1.dp; val f = gapMedium; val g = gapMedium
    val h = large; val j = large; val k = large
    val l = SurfaceColor; val m = ColorSchemes.lightScheme.warmSand; val n = AccentColor; val o = ColorSchemes.lightScheme.gold
    val p = SecondaryTextColor; val captionInk = AccentColor
    // The gap between the paragraphs of a stacked notice (the ask screen's text variant 5).
    val columnSpacing = gap
    /** The small step between a form's rows (ThemeConstants.spacing). */
    val spacing = ThemeConstants.spacing.dp
}
