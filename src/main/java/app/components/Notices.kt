package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** An error line on a tinted band; a tap on it calls [onDismiss]. */
@Composable
fun ErrorBanner(message: String, onDismiss: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    Text(
        message,
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeConstants.spacing.dp))
            .background(palette.danger.copy(alpha = 0.08f))
            .clickable(onClick = onDismiss)
            .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
        style = TextStyles.bodySmall.withColor(palette.danger),
    )
}

/** A busy line: a small spinner and [text]. */
@Composable
fun LoadingOverlay(text: String) {
    val palette = ThemeConstants.colorsFor()
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gap, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(Modifier.size(16.dp), color = palette.textSecondary, strokeWidth = 1.5.dp)
        Text(text, style = TextStyles.caption.withColor(palette.textSecondary))
    }
}

/** A card with [title] and [text]; a tap on it calls [onDismiss]. */
@Composable
fun InfoPanel(title: String, text: String, onDismiss: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeConstants.padding.dp))
            .background(palette.surface)
            .clickable(onClick = onDismiss)
            .padding(Dimens.screenHorizontal),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        Text(title, style = TextStyles.titleMedium.withColor(palette.textPrimary))
        Text(text, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
    }
}

/** An error card: [message], and [actionLabel] below it, whose tap calls [onDismiss]. */
@Composable
fun errorSurface(message: String, actionLabel: String, onDismiss: () -> Unit) {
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
        Text(
            actionLabel,
            Modifier.clickable(onClick = onDismiss).padding(vertical = Dimens.gap),
            style = TextStyles.bodySmallEmphasis.withColor(palette.textPrimary),
        )
    }
}
