package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * An error card: [message], then [actionLabel] (its tap calls [onAction]) and, when both are
 * given, [extraLabel] whose tap calls [onExtra].
 */
@Composable
fun ErrorCard(
    message: String,
    actionLabel: String = "重试",
    extraLabel: String? = null,
    onExtra: (() -> Unit)? = null,
    onAction: () -> Unit,
) {
    val palette = ThemeConstants.colorsFor()
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeConstants.padding.dp))
            .background(palette.danger.copy(alpha = 0.08f))
            .padding(Dimens.screenHorizontal),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        Text(message, style = TextStyles.bodyMedium.withColor(palette.danger))
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
            TextButton(onClick = onAction) { Text(actionLabel, style = TextStyles.bodyMedium.withColor(palette.textPrimary)) }
            if (extraLabel != null && onExtra != null) {
                TextButton(onClick = onExtra) { Text(extraLabel, style = TextStyles.bodyMedium.withColor(palette.accent)) }
            }
        }
    }
}
