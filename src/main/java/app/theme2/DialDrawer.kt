/*
 * Draws a dial backdrop: a vertical line through the centre when showCenterDot is set, three
 * dashed ellipses nested around one centre, and, when showTicks is set, twelve short ticks on the
 * outer ellipse. widthFraction and heightFraction place the centre, and every radius derives from
 * maxRadius, so the rings and ticks share one geometry.
 */
package app.theme2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

/** 底图：可选竖线 + 三个虚线椭圆环 + 可选的 12 条刻度。 */
class DialDrawer(
    val widthFraction: Float,
    val heightFraction: Float,
    val showCenterDot: Boolean,
    val color: Color,
    val showTicks: Boolean
) : (DrawScope) -> Unit {
    /**
     * The center line, the ring centers and the tick positions all come from the value of
     * drawScope.size, so they scale together with the drawn area.
     */
    override fun invoke(drawScope: DrawScope) {
        val centerX = drawScope.size.width * widthFraction
        val centerY = drawScope.size.height * heightFraction
        // The radius comes from the width alone: an area 200px wide gives a maxRadius of 84.
        val maxRadius = drawScope.size.width * 0.42f
        val color = this.color
        if (showCenterDot) {
            drawScope.drawLine(
                color.copy(alpha = color.alpha * 0.55f),
                Offset(centerX, 0f),
                Offset(centerX, drawScope.size.height),
                with(drawScope) { 1.0f.dp.toPx() },
            )
        }
        val strokeWidthPx = with(drawScope) { 1.0f.dp.toPx() }
        val dashLength = with(drawScope) { 2.0f.dp.toPx() }
        // The dash pattern is 2 on and 9 off, both converted from dp in the same way
        // as the 1.0 stroke width.
        val dashEffect = PathEffect.dashPathEffect(
            floatArrayOf(dashLength, with(drawScope) { 9.0f.dp.toPx() }), 0.0f
        )
        // The rings use 1, 0.7 and 0.44 of maxRadius (84, 58.8 and about 37 when maxRadius is 84),
        // and only the outer ring keeps full alpha.
        val radiusFractions = floatArrayOf(1f, 0.7f, 0.44f)
        for (i in 0 until 3) {
            val r = radiusFractions[i] * maxRadius
            // A top-left of minus r and minus 1.16r, with a size of 2r by 2.32r, keeps each
            // ellipse centred on (centerX, centerY) and makes it 16% taller than wide.
            drawScope.drawOval(
                color.copy(alpha = color.alpha * (if (i == 0) 1f else 0.7f)),
                Offset(centerX - r, centerY - 1.16f * r),
                Size(r * 2.0f, 2.32f * r),
                1.0f,
                Stroke(width = strokeWidthPx, pathEffect = dashEffect),
            )
        }
        if (showTicks) {
            for (i in 0 until 12) {
                // The angle is i/12 of a turn minus a quarter turn. Because y grows downward, i =
                // 0 points straight up and i = 3 points right.
                val angleInRadians = (i.toDouble() / 12.0 * 2.0 * 3.141592653589793 - 1.5707963267948966).toFloat().toDouble()
                val cos = cos(angleInRadians).toFloat()
                val sin = sin(angleInRadians).toFloat()
                val end = Offset(
                    centerX + (maxRadius * cos),
                    centerY + ((maxRadius * 1.16f) * sin)
                )
                // Each tick runs from 0.955 to 1.0 of the outer ellipse, reaching inward from the
                // outer ring. With maxRadius 84, the tick at i = 3 is about 3.8px long.
                val r = Offset(
                    centerX + (maxRadius * 0.955f * cos),
                    centerY + ((maxRadius * 1.16f) * 0.955f * sin)
                )
                // Ticks at i = 0, 3, 6 and 9 (top, right, bottom and left) draw at full alpha, and
                // the others at half.
                val isCardinal = i % 3 == 0
                drawScope.drawLine(
                    color.copy(alpha = color.alpha * (if (isCardinal) 1.0f else 0.5f)),
                    r,
                    end,
                    with(drawScope) { 1.0f.dp.toPx() },
                )
            }
        }
    }
}
