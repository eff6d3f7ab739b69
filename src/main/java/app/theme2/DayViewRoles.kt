package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Role names the daily day view's section (app.ask.ConsultSectionContent: the day's head and the
// moment field) reads, each an existing radius, spacing, type rung or palette colour.

/** Corner radii: a form field's. */
object Corners {
    val field get() = Dimens.gap
}

/** A form field's inner padding, and the gap between the items on one line. */
val Spacing.fieldPadding get() = Dimens.screenHorizontal
val Spacing.inline get() = Dimens.gap

/** The moment field's date and time, and the hint under a field. */
val TextStyles.dateValue get() = titleSerif
val TextStyles.timeValue get() = captionTabular
val TextStyles.hint get() = labelSmall

/** The day view's text, its secondary text, and the count of attention items all done or some pending. */
val BrandColors.text: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().textPrimary
val BrandColors.secondaryText: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().textSecondary
val BrandColors.complete: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().olive
val BrandColors.pending: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().gold
