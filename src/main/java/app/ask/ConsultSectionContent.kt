/*
 * Draws two consult-screen pieces: a day card inside a lazy list item and a tappable moment field
 * inside a column. The day card reads the date and the day-slice state to build a title with an
 * optional relative label, a done/total counter and an optional prompt card. The moment field
 * formats one epoch-millisecond state in Beijing time. On tap it only sets pickerOpen to true,
 * leaving the picker itself to whatever observes that state.
 */
package app.ask

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.net.DailyDaySlice
import app.theme2.AppColors
import app.theme2.Corners
import app.theme2.Spacing
import app.theme2.TextStyles
import app.ask.DateUtils2.relativeDayLabel
import app.theme2.complete
import app.theme2.pending
import app.theme2.text
import app.theme2.secondaryText
import app.theme2.fieldPadding
import app.theme2.inline
import app.theme2.dateValue
import app.theme2.timeValue
import app.theme2.hint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 当日卡片：日期标题、完成进度和当日提示。 */
@Composable
fun LazyItemScope.ConsultSectionContent(
    palette: AppColors,
    date: State<String>,
    day: State<DailyDaySlice?>,
) {
    Spacer(Modifier.height(14.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            buildString {
                // The title is the day label alone, and " · " plus the relative label is appended
                // only when relativeDayLabel returns non-null. This keeps the separator from
                // dangling.
                append(dayLabel(date.value))
                val rel = relativeDayLabel(date.value)
                if (rel != null) append(" · $rel")
            },
            modifier = Modifier.weight(1f),
            style = TextStyles.titleSerif.withColor(palette.text),
        )
        // A missing day slice and a null watch list both collapse to empty, which hides the
        // counter instead of showing "0/0".
        val items = day.value?.watchItems.orEmpty()
        if (items.isNotEmpty()) {
            // The complete color applies only when every item is done. For example, 3 of 3 reads
            // "3/3" in complete, while 2 of 3 reads "2/3" in pending.
            val done = items.count { it.isDone }
            Text(
                "$done/${items.size}",
                style = TextStyles.captionTabular.withColor(
                    if (done == items.size) palette.complete else palette.pending
                ),
            )
        }
    }
    // A prompt with a blank excerpt counts as absent, so neither the card nor its 8dp gap is
    // drawn.
    val prompt = day.value?.prompt?.takeIf { it.excerpt.isNotBlank() }
    if (prompt != null) {
        Spacer(Modifier.height(8.dp))
        DailyReadingPromptCard(promptItems = prompt)
    }
    Spacer(Modifier.height(10.dp))
}

/** 选择时刻的表单行：按北京时间显示日期和时间，下方附说明。 */
@Composable
fun ColumnScope.ConsultMomentField(
    palette: AppColors,
    pickerOpen: MutableState<Boolean>,
    moment: State<Long>,
) {
    // The whole row is the tap target. clip comes before the background and clickable so that both
    // the fill and the click area follow the rounded field shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Corners.field))
            .formFieldBackground()
            .clickable { pickerOpen.value = true }
            .heightIn(min = 44.dp)
            .padding(Spacing.fieldPadding),
        horizontalArrangement = Arrangement.spacedBy(Spacing.inline),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both formatters share the Beijing zone, so the date and time shown follow the hint below
        // whatever the device zone is. The date uses the default locale, while the time pattern is
        // fixed to Locale.US.
        val zone = BeijingTime.zone
        val format = SimpleDateFormat("yyyy 年 M 月 d 日", Locale.getDefault())
        format.timeZone = zone
        Text(
            format.format(Date(moment.value)),
            modifier = Modifier.weight(1f),
            style = TextStyles.dateValue.withColor(palette.text),
        )
        val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
        timeFormat.timeZone = zone
        Text(
            timeFormat.format(Date(moment.value)),
            style = TextStyles.timeValue.withColor(palette.text),
        )
        FieldChevron()
    }
    Text(
        "按北京时间。默认取当下，也可选择过去的时刻复盘。",
        style = TextStyles.hint.withColor(palette.secondaryText),
    )
}
