package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** A full-width primary button; while not [enabled] it is dimmed and ignores taps. */
@Composable
fun ActionButton(label: String, enabled: Boolean = true, onClick: () -> Unit) {
    ActionButton(onClick, enabled = enabled) { Text(label) }
}

/**
 * A full-width primary button around [content] (set in the emphasised body rung on the seal);
 * while not [enabled] it is dimmed and ignores taps.
 */
@Composable
fun ActionButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) {
    val palette = ThemeConstants.colorsFor()
    Row(
        modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(ThemeConstants.padding.dp))
            .background(palette.actionSeal)
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProvideTextStyle(TextStyles.bodyLargeEmphasis.withColor(palette.onSeal)) { content() }
    }
}

/** [ActionButton] with the text first and the tap handler second, as the account screens call it. */
@Composable
fun primaryButton(text: String, onClick: () -> Unit, enabled: Boolean = true) {
    ActionButton(text, enabled, onClick)
}

/**
 * A full-width outlined button around [content] (set in the body rung); while not [enabled] it is
 * dimmed and ignores taps.
 */
@Composable
fun secondaryButton(onClick: () -> Unit, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) {
    val palette = ThemeConstants.colorsFor()
    val shape = RoundedCornerShape(ThemeConstants.padding.dp)
    Row(
        Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(shape)
            .border(1.dp, palette.border, shape)
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProvideTextStyle(TextStyles.bodyLarge.withColor(palette.textPrimary)) { content() }
    }
}

/**
 * One row of equal segments, one per (key, label) option; the segment whose key is [selectedKey]
 * is filled, and a tap on another calls [onSelect] with its key.
 */
@Composable
fun SegmentedTabs(options: List<Pair<String, String>>, selectedKey: String, onSelect: (String) -> Unit) {
    val palette = ThemeConstants.colorsFor()
    val shape = RoundedCornerShape(ThemeConstants.padding.dp)
    Row(
        Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(shape)
            .border(1.dp, palette.border, shape)
    ) {
        options.forEach { (key, label) ->
            val selected = key == selectedKey
            Box(
                Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(if (selected) palette.actionSeal else Color.Transparent)
                    .clickable(role = Role.Tab) { if (!selected) onSelect(key) },
                contentAlignment = Alignment.Center,
            ) {
                Text(label, style = TextStyles.bodySmallEmphasis.withColor(if (selected) palette.onSeal else palette.textSecondary))
            }
        }
    }
}
