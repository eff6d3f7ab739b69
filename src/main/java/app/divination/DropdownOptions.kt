/*
 * Builds the rows of a dropdown menu that is either a gender picker or a relation picker. Each
 * option pair holds the stored value first and the shown label second. Every row gets a click
 * handler that receives that row's value.
 */
package app.divination

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ask.AnswerPageContent
import app.theme2.InkPalette

/** Dropdown rows: kind 0 lists the gender options, any other kind the relation options. */
internal fun DropdownOptions(
    kind: Int,
    onValueChange: (String) -> Unit,
    value: String,
    style: InkPalette,
    popupState: MutableState<String?>,
): @Composable ColumnScope.() -> Unit = {
    val options =
        if (kind == 0) listOf("" to "不填", "male" to "男", "female" to "女")
        else ReadingScreens.relationTypes
    options.forEach { (optionValue, label) ->
        val menuRowContent: @Composable () -> Unit =
            if (kind == 0) {
                { AnswerPageContent(label, optionValue, value, style) }
            } else {
                {
                    // A relation row is shown as selected when its option value equals the current
                    // value. Gender rows pass both values to AnswerPageContent instead.
                    SubtitleAction(
                        menuItemStyle = style,
                        menuItemLabel = label,
                        isMenuItemSelected = optionValue == value,
                    )
                }
            }
        // The handler is rebuilt only when the callback or the option value changes. A new
        // popupState or kind on its own keeps the earlier handler.
        val menuRowClick =
            remember(onValueChange, optionValue) {
                ClearCacheAction(onValueChange, optionValue, popupState, kind)
            }
        DropdownMenuItem(
            text = menuRowContent,
            onClick = { menuRowClick() },
        )
    }
}
