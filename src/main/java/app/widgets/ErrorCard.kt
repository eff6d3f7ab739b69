package app.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.errorSurface
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * An error card: [message] and [actionLabel] (its tap calls [onAction]); when both are given,
 * [extraLabel] below the card, whose tap calls [onExtra].
 */
@Composable
fun ErrorCard(
    message: String,
    actionLabel: String = "重试",
    extraLabel: String? = null,
    onExtra: (() -> Unit)? = null,
    onAction: () -> Unit,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny)) {
        errorSurface(message, actionLabel, onAction)
        if (extraLabel != null && onExtra != null) {
            TextButton(onClick = onExtra) {
                Text(extraLabel, style = TextStyles.bodyMedium.withColor(ThemeConstants.colorsFor().accent))
            }
        }
    }
}
