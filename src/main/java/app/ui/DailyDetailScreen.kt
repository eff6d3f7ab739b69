/*
 * Renders one DailyPrompt as a full-screen page. A TopBar titled with the display theme sits over
 * a vertically scrolling column of the reading lines, the basis and the two mark lists, all
 * coloured from the current palette. BackHandler and the bar's back button both route to the same
 * onBack, so the caller decides how the screen is left.
 */
package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.TopBar
import app.net.DailyPrompt
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * The whole of today's daily: its theme over the reading, then the basis and the day's favourable
 * and cautious marks. Back (the bar's or the system's) leaves it.
 */
@Composable
fun DailyDetailScreen(daily: DailyPrompt, profileId: String?, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    val palette = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxSize().background(palette.background)) {
        TopBar(daily.displayTheme, onBack)
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(horizontal = Dimens.screenHorizontal),
            verticalArrangement = Arrangement.spacedBy(Dimens.gap),
        ) {
            // The reading lines show only when displayReading is non-empty, but the lines
            // themselves come from readingLines.
            if (daily.displayReading.isNotEmpty()) {
                for (line in daily.readingLines) {
                    Text(line, style = TextStyles.bodyLarge.withColor(palette.textPrimary))
                }
            }
            // A null basis becomes empty, so it adds no line.
            val basis = daily.basis.orEmpty()
            if (basis.isNotEmpty()) {
                Text(basis, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
            }
            // Favourable marks come first, then cautious ones. Each non-empty list becomes one
            // line joined by " · ", so ["a", "b"] shows as "a · b", and an empty list adds
            // nothing.
            for (marks in listOf(daily.favorableMarks, daily.cautiousMarks)) {
                if (marks.isNotEmpty()) {
                    Text(marks.joinToString(" · "), style = TextStyles.labelSmall.withColor(palette.textMuted))
                }
            }
        }
    }
}
