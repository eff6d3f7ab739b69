/*
 * Holds the two chip kinds for the follow-up composer's action row. One is a plain entry chip and
 * one is a toggle chip, and the caller owns the toggle chip's on/off state.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.components.ButtonComponents
import app.theme2.TextStyles
import app.theme2.ThemeConstants

// The chips of the follow-up composer's action row (app.ask.FollowupComposerActions).

/** An entry chip labelled [label] that runs [onClick]. */
@Composable
fun FollowupActionChip(label: String, onClick: () -> Unit) {
    // Its look and click handling come entirely from ButtonComponents.chip.
    ButtonComponents.chip(label, onClick)
}

/** A switch chip labelled [label], filled while [checked]; a tap runs [onClick]. */
@Composable
fun FollowupToggleChip(label: String, checked: Boolean, onClick: () -> Unit) {
    // For example, checked true gives a sealSoft fill with seal border and text, and false gives a
    // transparent fill, the border colour and primary text.
    val palette = ThemeConstants.colorsFor()
    // The toggleable drops the new value and only calls onClick, so the caller must flip checked
    // itself. The clip comes before the background so the fill stays inside the circle.
    Text(
        label,
        Modifier
            .clip(CircleShape)
            .background(if (checked) palette.sealSoft else Color.Transparent)
            .border(1.dp, if (checked) palette.seal else palette.border, CircleShape)
            .toggleable(value = checked, role = Role.Switch, onValueChange = { onClick() })
            .padding(horizontal = 14.dp, vertical = 8.dp),
        style = TextStyles.bodyMedium.withColor(if (checked) palette.seal else palette.textPrimary),
    )
}
