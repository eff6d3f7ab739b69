package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** The heading of a page or of a board, in the serif title rung. */
@Composable
fun PageTitle(text: String) {
    Text(text, Modifier.semantics { heading() }, style = TextStyles.titleSerif.withColor(ThemeConstants.colorsFor().textPrimary))
}
