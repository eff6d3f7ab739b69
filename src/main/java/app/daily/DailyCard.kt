/*
 * Lays out the daily prompt as one rounded, tappable column: a header with the day's pillar and a
 * refresh control, a progress bar while refreshing, the theme and reading, then the caller's
 * slots. Two click targets nest: the refresh control handles its own taps, and a tap anywhere else
 * on the card goes to onOpenDetail.
 */
package app.daily

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.net.DailyPrompt
import app.theme2.AppIcon
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.ui.ElementIcon

/**
 * Today's card: the day's pillar, the theme and the reading (none on a quiet day), then [actions]
 * and the optional [navBar]. Tapping it opens the detail; the circular arrow refreshes, and while
 * [refreshing] a bar shows [progress] (indeterminate at 0).
 */
@Composable
fun DailyCard(
    daily: DailyPrompt,
    refreshing: Boolean,
    progress: Float,
    onRefresh: () -> Unit,
    onOpenDetail: () -> Unit,
    modifier: Modifier,
    actions: @Composable () -> Unit,
    navBar: (@Composable () -> Unit)?,
    onOpenPeriodic: (String, String) -> Unit,
) {
    val palette = ThemeConstants.colorsFor()
    // clip comes before background so the fill takes the rounded shape, and clickable comes before
    // padding so the padded area is part of the touch target.
    Column(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(palette.surface)
            .clickable(role = Role.Button, onClick = onOpenDetail)
            .padding(Dimens.screenHorizontal),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(daily.dayGanZhi, Modifier.weight(1f), style = TextStyles.labelSmall.withColor(palette.textSecondary))
            // This inner clickable handles its own taps, so a tap on the arrow calls onRefresh and
            // not onOpenDetail; the padding after it widens that small target.
            Column(Modifier.clickable(role = Role.Button, onClick = onRefresh).padding(Dimens.small)) {
                ElementIcon(AppIcon.ARROW_CLOCKWISE, 16.dp, palette.textSecondary)
            }
        }
        if (refreshing) {
            // Any progress above zero draws a determinate bar (0.4 fills 40%); zero or a negative
            // value falls back to the indeterminate bar.
            if (progress > 0f) {
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            } else {
                LinearProgressIndicator(Modifier.fillMaxWidth())
            }
        }
        // An empty theme leaves no blank headline.
        if (daily.displayTheme.isNotEmpty()) {
            Text(daily.displayTheme, style = TextStyles.displayMedium.withColor(palette.textPrimary))
        }
        // The check is on displayReading, but the lines drawn come from readingLines; when
        // displayReading is empty, no reading line is shown.
        if (daily.displayReading.isNotEmpty()) {
            for (line in daily.readingLines) {
                Text(line, style = TextStyles.bodyLarge.withColor(palette.textPrimary))
            }
        }
        actions()
        // A null navBar draws nothing, so the card ends with actions.
        navBar?.invoke()
    }
}
