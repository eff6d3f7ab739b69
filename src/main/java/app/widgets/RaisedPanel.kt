/*
 * Wraps caller content in a Column that fills the width and draws the surface fill and a 1 dp
 * border in the same button-corner shape. The content sits inside with a medium gap of padding.
 */
package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.ThemeConstants

/** A full-width card on the palette's surface, with a hairline border, holding [content]. */
@Composable
fun RaisedPanel(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val palette = ThemeConstants.colorsFor()
    val shape = RoundedCornerShape(ThemeConstants.buttonCorner)
    // The caller's modifier is applied first. The padding comes after the background and border,
    // so it insets the content, not the drawn card.
    Column(
        modifier
            .fillMaxWidth()
            .background(palette.surface, shape)
            .border(1.dp, palette.border, shape)
            .padding(Dimens.gapMedium),
        content = content,
    )
}
