/*
 * Shows a plain message in a Compose Dialog whose only child, a Text, is itself the card: it fills
 * the width, is clipped to rounded corners, painted in the surface colour and clickable.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.Dialog
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import androidx.compose.ui.unit.dp

/** A dialog showing [text]; a tap on it or outside it, or back, calls [onDismiss]. */
@Composable
fun NoticeDialog(text: String, onDismiss: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    Dialog(onDismissRequest = onDismiss) {
        // The clickable comes before the padding, so a tap anywhere on the card, its inner margin
        // included, dismisses it. Taps outside the card and back also dismiss it, through
        // onDismissRequest.
        Text(
            text,
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(ThemeConstants.padding.dp))
                .background(palette.surface)
                .clickable(onClick = onDismiss)
                .padding(Dimens.large),
            style = TextStyles.bodyMedium.withColor(palette.textPrimary),
        )
    }
}
