/*
 * Supplies content for one lazy list item: either a padded header text followed by a section
 * divider, or a plain hint label. Both take their color from the given palette. The two
 * constructors take the same arguments in opposite order, and that order alone picks the kind.
 */
package app.ask

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.TextStyles as AppTextStyles
import app.theme2.InkPalette as Palette
import app.ui.SectionDivider

class ReplyLazyItem : @Composable (LazyItemScope) -> Unit {
    val kind: Int
    val palette: Palette
    val text: String

    constructor(palette: Palette, text: String) {
        kind = 0
        this.palette = palette
        this.text = text
    }

    constructor(text: String, palette: Palette) {
        kind = 1
        this.text = text
        this.palette = palette
    }

    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Any kind other than 0 draws the hint label, and only the second constructor sets such a
        // kind.
        when (kind) {
            0 -> {
                val style = AppTextStyles.body.withColor(palette.headerText)
                val modifier = Modifier.padding(vertical = 12.dp)
                Text(text, modifier, style = style)
                SectionDivider()
            }

            else -> {
                val style = AppTextStyles.label.withColor(palette.hintText)
                Text(text, style = style)
            }
        }
    }
}
