package app.theme2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

// Role names the coin-toss panel (app.divination.HexagramDice) reads, each an existing spacing,
// rung, font or palette slot.

/** The corner of the panel's cards. */
val CardCorner get() = ThemeConstants.cardCorner

/** The title face: the one serif family. */
val StyleDefaults.title get() = defaultStyle

/** A rung drawn in [color]. */
fun Rung.colored(color: Color): TextStyle = withColor(color)

/** The fill of a card. */
val InkPalette.card: Color get() = ivory
