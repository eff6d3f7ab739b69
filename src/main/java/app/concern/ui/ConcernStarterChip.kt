/*
 * Draws one full-width row for a concern starter: the whole row is a single tap target with button
 * semantics, and the label fills the width the trailing chevron leaves.
 */
package app.concern.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme2.AppIcon
import app.theme2.Dimens
import app.theme2.TextStyles
import app.ui.ElementIcon

/** One concern starter to pick: its [label] in [ink] with a chevron in [muted]; a 44dp touch target. */
@Composable
fun ConcernStarterChip(label: String, ink: Color, muted: Color, onClick: () -> Unit) {
    // heightIn keeps the row at least 44dp tall even when the label is one short line, while a
    // longer label can still make it taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .clickable(role = Role.Button, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(Dimens.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all width the chevron does not use, so a long label wraps
        // instead of pushing the chevron off the row.
        Text(label, Modifier.weight(1f), style = TextStyles.bodyLarge.withColor(ink))
        ElementIcon(AppIcon.CHEVRON_RIGHT, 11.dp, muted)
    }
}
