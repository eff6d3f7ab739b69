package app.divination

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.spaceXs

/**
 * The head of a saved cast: the question asked and the moment it was cast (clock time, the four
 * pillars, solar term and lunar date). Either line is left out when absent; a moment shows only
 * when it is valid.
 */
@Composable
fun QuestionHeader(question: String?, moment: GuaMoment?, modifier: Modifier = Modifier) {
    val palette = ThemeConstants.colorsFor()
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs)) {
        if (!question.isNullOrBlank()) {
            Text(question, style = TextStyles.titleMedium.withColor(palette.textPrimary))
        }
        if (moment != null && moment.isValid()) {
            val pillars = with(moment.ganZhi) { listOf(year, month, day, hour).filter { it.isNotBlank() }.joinToString(" ") }
            val line = listOfNotNull(moment.time, pillars, moment.jieQi, moment.lunar).filter { it.isNotBlank() }
            Text(line.joinToString(" · "), style = TextStyles.bodySmall.withColor(palette.textSecondary))
        }
    }
}
