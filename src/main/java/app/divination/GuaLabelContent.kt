/*
 * Shows two name plates for a pan pairing: variant 0 places them in a row with a dot between them,
 * and any other variant stacks them in a centered column. Both layouts pass the same arguments.
 * The first plate gets name A, then name B, then the title. The second plate gets the names in the
 * reverse order, then the subtitle.
 */
package app.divination

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.material3.Text
import app.theme2.ElementIcons
import app.theme2.Spacing
import app.theme2.TextStyles
import app.theme2.labelGap
import app.theme2.lineGap

@Composable fun GuaLabelContent(variant: Int, panLayout: SynastryPan, title: String, subtitle: String) {
    when (variant) {
        0 -> {
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.labelGap), verticalAlignment = Alignment.CenterVertically) {
                NamePlate(panLayout.nameAOrDefault(), panLayout.nameBOrDefault(), title)
                Text("·", style = TextStyles.bodySmall.withColor(color = ElementIcons.neutralStrongColor))
                // Names are swapped relative to the first plate, and the subtitle replaces the
                // title.
                NamePlate(panLayout.nameBOrDefault(), panLayout.nameAOrDefault(), subtitle)
            }
        }
        else -> {
            Column(verticalArrangement = Arrangement.spacedBy(Spacing.lineGap), horizontalAlignment = Alignment.CenterHorizontally) {
                NamePlate(panLayout.nameAOrDefault(), panLayout.nameBOrDefault(), title)
                NamePlate(panLayout.nameBOrDefault(), panLayout.nameAOrDefault(), subtitle)
            }
        }
    }
}
