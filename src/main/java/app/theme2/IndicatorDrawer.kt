/*
 * Draws the icon for shape through drawKindIcon in ElementIcons.neutralColor, and variant chooses
 * only the alpha and stroke width. Variant 0 gives alpha 0.50 and variant 1 gives 0.45, both at
 * 1.4dp, while any other value, negatives included, gives a stronger 0.85 alpha at a thinner
 * 1.2dp.
 */
package app.theme2

import androidx.compose.ui.graphics.drawscope.DrawScope

class IndicatorDrawer(
    val shape: IconKind,
    val variant: Int
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        when (variant) {
            0 -> {
                drawKindIcon(
                    drawScope = drawScope,
                    shape = shape,
                    color = ElementIcons.neutralColor.copy(alpha = 0.50f),
                    strokeWidthDp = 1.4f
                )
            }
            1 -> {
                drawKindIcon(
                    drawScope = drawScope,
                    shape = shape,
                    color = ElementIcons.neutralColor.copy(alpha = 0.45f),
                    strokeWidthDp = 1.4f
                )
            }
            else -> {
                drawKindIcon(
                    drawScope = drawScope,
                    shape = shape,
                    color = ElementIcons.neutralColor.copy(alpha = 0.85f),
                    strokeWidthDp = 1.2f
                )
            }
        }
    }
}
