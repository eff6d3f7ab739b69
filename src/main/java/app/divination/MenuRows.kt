package app.divination

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.label
import app.theme2.spaceS

// The relationship row DropdownOptions calls by SubtitleAction's name, with named arguments: the row
// is the SubtitleAction (its label in the brand colour, emphasised when selected). The label
// comes first so that this is not the constructor's signature.

private typealias SubtitleRow = SubtitleAction

/** A menu row reading [menuItemLabel], emphasised when [isMenuItemSelected]. */
@Composable
fun SubtitleAction(menuItemLabel: String, menuItemStyle: InkPalette, isMenuItemSelected: Boolean) {
    SubtitleRow(menuItemStyle, menuItemLabel, isMenuItemSelected).invoke(currentComposer, 0)
}

/**
 * A form's choice through the DropdownOptions: [title] and the chosen label (不填 while
 * none), a tap opens the menu of [kind] (0 the genders, else the relationship types), a row sets
 * [onChange]'s value and closes it (ClearCacheAction).
 */
@Composable
internal fun OptionMenu(title: String, kind: Int, value: String, onChange: (String) -> Unit, palette: InkPalette, tag: String) {
    val popup = remember { mutableStateOf<String?>(null) }
    val options = if (kind == 0) listOf("male" to "男", "female" to "女") else ReadingScreens.relationTypes
    val chosen = options.firstOrNull { it.first == value }?.second ?: "不填"
    Box {
        Text(
            "$title · $chosen",
            Modifier.clickable { popup.value = tag }.padding(vertical = AppDimens.spaceS).testTag(tag),
            style = TextStyles.label.withColor(palette.accent),
        )
        DropdownMenu(popup.value == tag, { popup.value = null }, content = DropdownOptions(kind, onChange, value, palette, popup))
    }
}
