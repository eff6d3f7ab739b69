/*
 * Compose rows for the settings screen: SettingsRow draws a tappable title with an optional
 * summary. SettingsChoiceRow builds on it with a remembered open flag that shows a dialog of
 * options and closes it on any pick or dismissal. SettingsDivider draws the line between rows.
 */
package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import components.InkDivider

/** A settings row: [title], then [summary]; a tap calls [onClick]. */
@Composable
fun SettingsRow(title: String, summary: String, onClick: () -> Unit) {
    // Colours follow the current light or dark palette.
    val palette = ThemeConstants.colorsFor()
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clickable(onClick = onClick)
            .padding(vertical = Dimens.gap),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), style = TextStyles.bodyLarge.withColor(palette.textPrimary))
        // An empty summary draws nothing, so the title alone fills the row.
        if (summary.isNotEmpty()) Text(summary, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
    }
}

/**
 * A settings row for one choice among [options] (value, label): [title] and the current [value]
 * label; a tap opens a dialog headed [dialogTitle] (or [title]) listing the options, and picking
 * one other than [selected] calls [onSelect] with it.
 */
@Composable
fun <T> SettingsChoiceRow(
    title: String,
    value: String,
    options: List<Pair<T, String>>,
    selected: T,
    dialogTitle: String? = null,
    onSelect: (T) -> Unit,
) {
    val palette = ThemeConstants.colorsFor()
    // The dialog's visibility survives recomposition but is local to this row, so each row has its
    // own flag.
    var open by remember { mutableStateOf(false) }
    // The row's summary is the passed value label and is not derived from selected, so the caller
    // must keep the two in step.
    SettingsRow(title, value) { open = true }
    if (open) {
        // The only button is cancel; a choice is made by tapping an option line.
        AlertDialog(
            onDismissRequest = { open = false },
            confirmButton = { TextButton(onClick = { open = false }) { Text("取消") } },
            title = { Text(dialogTitle ?: title) },
            text = {
                Column {
                    // Each option is one full-width tappable line, and the selected one is drawn
                    // in the emphasis style.
                    options.forEach { (option, label) ->
                        Text(
                            label,
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The dialog closes before onSelect runs, and picking the
                                    // current option again only closes it, with no callback.
                                    open = false
                                    if (option != selected) onSelect(option)
                                }
                                .padding(vertical = 12.dp),
                            style = (if (option == selected) TextStyles.bodyLargeEmphasis else TextStyles.bodyLarge).withColor(palette.textPrimary),
                        )
                    }
                }
            },
            containerColor = palette.surface,
        )
    }
}

/** The hairline between settings rows. */
@Composable
fun SettingsDivider() {
    InkDivider()
}
