package app.theme2

import androidx.compose.foundation.Indication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

// Role names the daily question card (app.reading.VoiceQuestionCard) reads, each an existing
// spacing, palette or indication.

/** The card's spacing: gaps between its rows and chips, and the inset of a chip's label. */
object Spacing {
    val gap get() = Dimens.gap
    val chipGap get() = Dimens.spaceS
    val inset get() = Dimens.spaceM
}

/** The dark palette, for a card drawn on a dark stage. */
val NightColors: InkPalette get() = ColorSchemes.darkScheme

/** The palette of the current light/dark state. */
@Composable @ReadOnlyComposable fun appColors(): InkPalette = ThemeConstants.colorsFor()

/** The press feedback of the card's chips and buttons: the page's text-button feedback. */
val PressIndication: Indication get() = SoftIndication
