/*
 * Draws a thin horizontal rule in the theme's border colour.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.ThemeConstants

/** A full-width 1dp hairline in the palette's border colour. */
@Composable
fun InkDivider(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so any padding it adds insets the line.
    Box(modifier.fillMaxWidth().height(1.dp).background(ThemeConstants.colorsFor().border))
}
