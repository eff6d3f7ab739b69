/*
 * Draws a single tappable button styled from the current palette: a fixed 48 dp height, a rounded
 * clip, either a seal-coloured fill or a hairline border, a dimming alpha, and a click handler
 * gated by the enabled flag.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * A button sized by [modifier]: [primary] is filled with the seal colour, otherwise outlined; while
 * not [enabled] it is dimmed and ignores taps.
 */
@Composable
fun ActionButton(text: String, primary: Boolean, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    val shape = RoundedCornerShape(ThemeConstants.padding.dp)
    // The clip comes before the fill so the background follows the rounded corners. An alpha of
    // 0.4 dims both the ground and the label, and clickable with enabled false drops taps while
    // the Button role stays on the node.
    Box(
        modifier
            .height(48.dp)
            .clip(shape)
            .then(if (primary) Modifier.background(palette.actionSeal) else Modifier.border(1.dp, palette.border, shape))
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, style = TextStyles.bodyLargeEmphasis.withColor(if (primary) palette.onSeal else palette.textPrimary))
    }
}
