/*
 * Compose pieces for the ask form. FeedbackReasonChips lays out one pill per entry of
 * feedbackReasons and reports taps to the caller. A tap sends that chip's key, or null when the
 * chip is already selected. StuckPointField is a text field that the caller fills and updates.
 */
package app.ask

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.outline
import app.theme2.paper

/** 反馈理由的可选标签，选中的一项反色显示。 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.FeedbackReasonChips(selectedKey: String?, onSelect: (String?) -> Unit) {
    // Each entry is unpacked into a key and a label. The key is what gets reported, and the label
    // is the text shown.
    for ((key, label) in feedbackReasons) {
        val selected = selectedKey == key
        // The selected chip swaps ink and paper between text and fill, so it shows inverted.
        val style = TextStyles.bodySmall.withColor(
            if (selected) ThemeConstants.colorsFor().paper else ThemeConstants.colorsFor().ink
        )
        // The order of the modifiers matters. Clipping comes first so the fill is round. Clickable
        // sits outside the padding, so the whole padded pill can be tapped.
        val modifier = Modifier
            .clip(CircleShape)
            .background(if (selected) ThemeConstants.colorsFor().ink else ThemeConstants.colorsFor().paper)
            .border(
                1.dp,
                if (selected) ThemeConstants.colorsFor().ink else ThemeConstants.colorsFor().outline,
                CircleShape
            )
            .clickable { onSelect(if (selected) null else key) }
            .padding(horizontal = 14.dp, vertical = 8.dp)
        // For example, tapping a selected key "a" sends null, which clears the choice. Tapping an
        // unselected "b" sends "b".
        Text(label, modifier = modifier, style = style)
    }
}

@Composable
internal fun ColumnScope.StuckPointField(text: String, onTextChange: (String) -> Unit) {
    // The component passes the fixed prompt string and true through to FormTextField.
    FormTextField(text, onTextChange, "我们俩这段关系，眼下卡在哪？", true)
}
