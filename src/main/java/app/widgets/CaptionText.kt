package app.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** A section caption: [text] in the caption rung and the palette's secondary text colour. */
@Composable
fun CaptionText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, style = TextStyles.caption.withColor(ThemeConstants.colorsFor().textSecondary))
}
