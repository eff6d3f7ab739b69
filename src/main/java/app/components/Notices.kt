package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.graphics.Color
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

/** A busy line: a small spinner and [message]. */
@Composable
fun LoadingOverlay(message: String) {
    val palette = ThemeConstants.colorsFor()
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gap, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(Modifier.size(16.dp), color = palette.textSecondary, strokeWidth = 1.5.dp)
        Text(message, style = TextStyles.caption.withColor(palette.textSecondary))
    }
}

/** A card with [title] and [text]; a tap on it calls [onDismiss]. */
@Composable
fun InfoPanel(title: String, text: String, onDismiss: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    NoticeCard(palette.surface, onDismiss) {
        Text(title, style = TextStyles.titleMedium.withColor(palette.textPrimary))
        Text(text, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
    }
}

/** An error card: [message], and [actionLabel] below it, whose tap calls [onDismiss]. */
@Composable
fun errorSurface(message: String, actionLabel: String, onDismiss: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    NoticeCard(palette.danger.copy(alpha = 0.08f)) {
        Text(message, style = TextStyles.bodyMedium.withColor(palette.danger))
        Text(
            actionLabel,
            Modifier.clickable(onClick = onDismiss).padding(vertical = Dimens.gap),
            style = TextStyles.bodySmallEmphasis.withColor(palette.textPrimary),
        )
    }
}

/**
 * A notice card: [message], then two actions at its end: [dismissLabel], whose tap calls
 * [onDismiss], and [actionLabel], whose tap calls [onAction].
 */
@Composable
fun ActionNotice(message: String, dismissLabel: String, actionLabel: String, onAction: () -> Unit, onDismiss: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    NoticeCard(palette.surface) {
        Text(message, style = TextStyles.bodyMedium.withColor(palette.textPrimary))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.screenHorizontal, Alignment.End),
        ) {
            Text(
                dismissLabel,
                Modifier.clickable(onClick = onDismiss).padding(vertical = Dimens.gap),
                style = TextStyles.bodySmallEmphasis.withColor(palette.textSecondary),
            )
            Text(
                actionLabel,
                Modifier.clickable(onClick = onAction).padding(vertical = Dimens.gap),
                style = TextStyles.bodySmallEmphasis.withColor(palette.accent),
            )
        }
    }
}

/**
 * The card the notices stand on: a full-width rounded column on [background], padded, its
 * children spaced by the gap; a tap on it calls [onClick] when one is given.
 */
@Composable
fun NoticeCard(background: Color, onClick: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeConstants.padding.dp))
            .background(background)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(Dimens.screenHorizontal),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
        content = content,
    )
}
