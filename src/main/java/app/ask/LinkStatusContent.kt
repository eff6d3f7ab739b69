/*
 * Draws one of two parts of the link-sharing UI, chosen by kind, and casts state to whatever that
 * part needs. Kind 0 treats state as the click callback and shows LinkButtonLabel. Any other kind
 * reads state as an InkPalette and shows two centred lines.
 */
package app.ask

import app.theme2.InkPalette
import app.theme2.TextStyles
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/** kind 0: button labelled by [LinkButtonLabel]; otherwise the link status lines. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun LinkStatusContent(kind: Int, linking: Boolean, state: Any) {
    if (kind != 0) {
        val colors = state as InkPalette
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The heading switches to a progress line while linking is true.
            Text(if (linking) "正在生成链接…" else "请对方自己填", style = TextStyles.heading.withColor(colors.PONG))
            Text("发一条链接，对方填完这一盘就成了", style = TextStyles.body.withColor(colors.INK_SOFT))
        }
    } else {
        K1.a_2.y(state as () -> Unit) {
            LinkButtonLabel(0, linking)
        }
    }
}
