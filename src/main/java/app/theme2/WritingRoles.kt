package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// Role names the writing screen (app.books.ui.WritingScreen) reads, each an existing corner, palette
// slot, spacing or header.

/** The palette of the current light/dark state. */
val AppTheme.colors: InkPalette @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor()
val AppTheme.cornerRadius: Dp get() = ThemeConstants.buttonCorner
val InkPalette.headerBackground: Color get() = warmSand
val InkPalette.hintText: Color get() = textMuted
val InkPalette.errorText: Color get() = danger

/** The ledger header with no trailing slot ([trailing] is null), closed by [onBack]. */
@Composable
fun LedgerHeader(title: String, subtitle: String, trailing: (@Composable () -> Unit)?, onBack: () -> Unit) {
    LedgerHeader(title, subtitle, onBack, Modifier)
    trailing?.invoke()
}
