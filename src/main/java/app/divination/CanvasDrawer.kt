/*
 * Paints one kind or element glyph onto a Compose canvas in a single colour. The mode chosen at
 * construction picks the branch, and the label goes to the theme helpers that parse or build the
 * shape.
 */
package app.divination

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import app.theme2.ElementIcons
import app.theme2.ElementTheme
import app.theme2.drawKindIcon

/** Canvas painter: mode 0 draws the kind glyph for [label]; any other mode
 *  draws the element icon as a round-capped outline plus a filled inner path. */
private class CanvasDrawer(
    private val mode: Int,
    private val color: Color,
    private val label: String,
) : Function1<DrawScope, Unit> {


    override fun invoke(s: DrawScope) {
        when (mode) {
            0 -> {
                drawKindIcon(s, ElementTheme.parseStyle(label), color, 1.4f)
            }

            else -> {
                // Sizing from the shorter side fits the icon to the smaller edge. For example, a
                // 200×100 canvas gives side 100 and a 5-pixel stroke.
                val side = s.size.minDimension
                val cellSize = side * 0.05f
                s.drawPath(
                    path = ElementIcons.buildElementIcon(label, side, false),
                    color = color,
                    style = Stroke(width = cellSize, cap = StrokeCap.Round, join = StrokeJoin.Round),
                )
                // The filled variant is painted after the outline, so it sits on top of it.
                s.drawPath(
                    path = ElementIcons.buildElementIcon(label, side, true),
                    color = color,
                    style = Fill,
                )
            }
        }
    }
}
