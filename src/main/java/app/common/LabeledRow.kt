/*
 * Draws a one-line notice with a single text button beside it, the label taking the row's free
 * width so the button stays at the end.
 */
package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** A notice line [label] with one text action ([actionLabel], retry by default) calling [action]. */
@Composable
fun showLabeledRow(label: String, actionLabel: String = "重试", action: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weighted children are measured last, so the button gets its size first and a long label
        // wraps in the space left.
        Text(label, Modifier.weight(1f), style = TextStyles.bodyMedium.withColor(palette.textSecondary))
        TextButton(onClick = action) { Text(actionLabel) }
    }
}
