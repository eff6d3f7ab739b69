/*
 * Small composable pieces for the home and ask screens, each reading the current value of a
 * Compose state holder passed in, so they recompose when that holder changes. The date label, the
 * asked note and the mode label only read their state. ReasonField is the only one that writes
 * back, putting every edit into its text holder. Most of them are extensions on a layout scope, so
 * they can be called only inside a Row, Column or lazy item.
 */
package app.ask

import app.theme2.InkIcon
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.net.Dashboard
import app.net.DailyDaySlice
import app.icons.InkGlyph
import components.InkDivider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextOverflow

@Composable
private fun RowScope.HomeDateLabel(palette: InkPalette, dashboard: MutableState<Dashboard?>) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Null when the dashboard or its today entry is missing; the label then joins an empty
        // string in place of the day.
        val day = dashboard.value?.today?.day
        Text(
            "\u4eca\u5929 \u00b7 " + (day ?: "") + "\u65e5",
            Modifier.weight(1f, fill = false).testTag("home-date-label"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        InkGlyph(InkIcon.CHEVRON_DOWN, 12, palette.ink, Modifier.testTag("home-date-chevron"))
    }
}

@Composable
private fun LazyItemScope.DayAskedNote(palette: InkPalette, daySlice: MutableState<DailyDaySlice?>) {
    val questions = daySlice.value?.questions
    Text(
        if ((questions ?: emptyList()).isNotEmpty()) {
            "\u8fd9\u5929\u95ee\u8fc7\uff0c\u4f46\u6ca1\u6709\u7559\u4e0b\u8981\u529e\u7684\u4e8b\u3002"
        } else {
            "\u8fd9\u5929\u8fd8\u6ca1\u95ee\u8fc7\u3002"
        },
        style = TextStyles.body.withColor(palette.secondary),
    )
}

@Composable
private fun RowScope.InputModeLabel(palette: InkPalette, dialMode: MutableState<Boolean>) {
    Text(
        if (dialMode.value) "\u8868\u76d8" else "\u952e\u76d8",
        style = TextStyles.caption.withColor(palette.tertiary),
    )
}

@Composable
private fun ColumnScope.ReasonField(palette: InkPalette, text: MutableState<String>) {
    Box(Modifier.fillMaxWidth(1f)) {
        // Placeholder shown under the empty field.
        if (text.value.isEmpty()) {
            Text(
                "\u4e00\u53e5\u8bdd\u5c31\u591f\uff1a\u6362\u5230\u73b0\u5728\u8fd9\u5bb6\u516c\u53f8",
                style = TextStyles.caption.withColor(palette.tertiary),
            )
        }
        BasicTextField(
            value = text.value,
            onValueChange = remember<(String) -> Unit> { { text.value = it } },
            modifier = Modifier.fillMaxWidth(1f),
            textStyle = TextStyles.caption.withColor(palette.ink),
            maxLines = 4,
            cursorBrush = SolidColor(palette.ink),
        )
    }
    InkDivider()
}
