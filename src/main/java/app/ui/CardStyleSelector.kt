/*
 * Shows every Template entry, in declaration order, as a 36 by 48 dp canvas sketch. Each sketch is
 * drawn by TemplateIconDrawer in the palette's surface and seal colours, and taps are reported
 * through a ripple-free click.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.reading.Template
import app.reading.TemplateIconDrawer
import app.theme2.ThemeConstants

/** A row of the card templates, each as its small layout sketch; the picked one is outlined, a tap on another calls [onSelected]. */
@Composable
fun CardStyleSelector(selectedStyle: Template, onSelected: (Template) -> Unit) {
    val palette = ThemeConstants.colorsFor()
    Row(
        Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Template.entries.forEach { template ->
            val picked = template == selectedStyle
            val drawer = TemplateIconDrawer(template, palette.surface, palette.actionSeal)
            // Every canvas gets a border: 0.5 dp and transparent for the unpicked ones, 1.5 dp in
            // the seal colour for the picked one, so only the picked sketch shows an outline. The
            // RadioButton role and the selected flag let accessibility services read the row as a
            // single choice. A tap on the already picked template also calls onSelected with it.
            Canvas(
                Modifier
                    .size(36.dp, 48.dp)
                    .border(if (picked) 1.5.dp else 0.5.dp, if (picked) palette.actionSeal else Color.Transparent, RoundedCornerShape(2.dp))
                    .noRippleClickable(role = Role.RadioButton) { onSelected(template) }
                    .semantics { selected = picked },
            ) { drawer(this) }
        }
    }
}
