/*
 * Shows a card with a book's writing progress. It draws the stage title and detail from a
 * BookGenerationProgress, then either the error text with a retry button or a progress bar, and
 * last the elapsed label.
 */
package com.welnorio.app.books.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.books.ui.BookGenerationProgress
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import com.welnorio.app.ui.QuietTextButton

/**
 * The card that shows how far a book's writing has come: the stage [progress] names, its detail and
 * elapsed label, a bar while [active]; an [error] replaces the bar with its text and a retry.
 */
@Composable
fun ReadingProgressCard(
    progress: BookGenerationProgress,
    active: Boolean,
    error: String?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val palette = ThemeConstants.colorsFor()
    // The first padding sits outside the clip, so the gap stays around the rounded surface. The
    // second padding comes after the background, so it insets the text inside the surface.
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap)
            .clip(RoundedCornerShape(Dimens.gap))
            .background(palette.surface)
            .padding(Dimens.screenHorizontal),
    ) {
        Text(progress.title, style = TextStyles.bodyLargeEmphasis.withColor(palette.textPrimary))
        Text(progress.detail, Modifier.padding(top = Dimens.gapTiny), style = TextStyles.bodyMedium.withColor(palette.textSecondary))
        // The error wins over active: while an error is set, no bar is drawn even if active is
        // true.
        if (error != null) {
            Text(error, Modifier.padding(top = Dimens.gap), style = TextStyles.bodyMedium.withColor(palette.danger))
            QuietTextButton("再试一次", onRetry)
        } else if (active) {
            // The percent is scaled to the bar's 0..1 fraction, so a percent of 45 fills 0.45 of
            // the track.
            LinearProgressIndicator(
                progress = { progress.percent / 100f },
                modifier = Modifier.fillMaxWidth().padding(top = Dimens.gap),
                color = palette.accent,
                trackColor = palette.divider,
            )
        }
        // An empty label draws nothing, which avoids a blank line that would still add its top
        // padding.
        if (progress.elapsedLabel.isNotEmpty()) {
            Text(progress.elapsedLabel, Modifier.padding(top = Dimens.gapTiny), style = TextStyles.labelSmall.withColor(palette.textMuted))
        }
    }
}
