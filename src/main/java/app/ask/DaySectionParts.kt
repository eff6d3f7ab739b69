package app.ask

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.net.DailyDayPrompt
import app.net.DailyExcerpt
import app.theme2.Dimens
import app.theme2.ElementIcons
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.CHEVRON_RIGHT
import app.ui.ElementIcon
import java.util.TimeZone

// The pieces the day view's section (ConsultSectionContent) calls, written from its calls.

/** A day (yyyy-MM-dd) as the day view titles it: 12月17日; an unreadable value as it is. */
fun dayLabel(day: String): String = DateUtils2.toMonthDay(day)

/** True when the day's excerpt has a passage to show. */
fun DailyExcerpt?.isNotBlank(): Boolean = this?.text?.isNotBlank() == true

/** China time, in which the moment field shows the picked moment. */
object BeijingTime {
    val zone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")
}

/** A form field's fill. */
@Composable
fun Modifier.formFieldBackground(): Modifier = background(ThemeConstants.colorsFor().chip)

/** The chevron at a field's end that says it opens a picker. */
@Composable
fun FieldChevron() {
    ElementIcon(ElementIcons.CHEVRON_RIGHT, 12.dp, ThemeConstants.colorsFor().textSecondary)
}

/** The day's prompt in the day view: its pillar and theme, and the passage of its excerpt. */
@Composable
fun DailyReadingPromptCard(promptItems: DailyDayPrompt) {
    val ink = ThemeConstants.colorsFor()
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(Dimens.gap)).background(ink.surface).padding(Dimens.screenHorizontal),
        verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny),
    ) {
        if (promptItems.dayGanZhi.isNotEmpty()) Text(promptItems.dayGanZhi, style = TextStyles.labelSmall.withColor(ink.textMuted))
        if (promptItems.theme.isNotEmpty()) Text(promptItems.theme, style = TextStyles.displaySmall.withColor(ink.textPrimary))
        for (line in promptItems.excerpt?.text.orEmpty().split('\n').map { it.trim() }.filter { it.isNotEmpty() }) {
            Text(line, style = TextStyles.bodyLarge.withColor(ink.textPrimary))
        }
    }
}
