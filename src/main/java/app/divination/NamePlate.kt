package app.divination

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.theme2.ElementIcons
import app.theme2.TextStyles

/**
 * One synastry name plate (GuaLabelContent): the person it leads with, turned toward [partner],
 * and its [caption] under them.
 */
@Composable
internal fun NamePlate(name: String, partner: String, caption: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("$name → $partner", style = TextStyles.titleSerif.withColor(ElementIcons.neutralColor))
        if (caption.isNotEmpty()) Text(caption, style = TextStyles.labelSmall.withColor(ElementIcons.neutralStrongColor))
    }
}
