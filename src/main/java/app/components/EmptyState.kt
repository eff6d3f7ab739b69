package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** An empty list's note: [title], and [text] under it in the secondary colour. */
@Composable
fun EmptyState(title: String, text: String) {
    val palette = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.gap)) {
        Text(title, style = TextStyles.titleMedium.withColor(palette.textPrimary))
        Text(text, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
    }
}
