/*
 * Draws one of several small decorative line shapes, chosen by kind, in a single color onto a
 * DrawScope. Because the class is a (DrawScope) -> Unit, an instance can be handed wherever such a
 * draw callback is taken.
 */
package app.books.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class LunarCanvasPainter(val kind: Int, val color: Color) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The with block puts the DrawScope's density in scope, so the dp.toPx() calls convert to
        // pixels.
        with(canvas) {
            when (kind) {
                0 -> canvas.drawCircle(color, canvas.size.minDimension / 2, style = Stroke(width = 1.2f))
                1 -> {
                    val cx = canvas.size.width / 2f
                    val cy = canvas.size.height / 2f
                    // Pulling the radius in by 2dp keeps the dashed ring inside the bounds.
                    val r = min(canvas.size.width, canvas.size.height) / 2f - 2.dp.toPx()
                    canvas.drawCircle(color.copy(alpha = 0.22f), r, Offset(cx, cy), style = Stroke(width = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(1.dp.toPx(), 5.dp.toPx()), 0f)))
                    // Twelve ticks around the dial, every third one longer and stronger
                    repeat(12) { index ->
                        val a = index.toFloat() / 12f * 2f * PI.toFloat() - PI.toFloat() / 2f
                        // Index 0 sits at the top because of the -π/2 shift, and index 3 lands at
                        // 3 o'clock, so ticks 0, 3, 6 and 9 are the long 10dp ones.
                        val inset = if (index % 3 == 0) 10 else 6
                        val from = inset.dp.toPx()
                        val alpha = if (index % 3 == 0) 0.5f else 0.3f
                        canvas.drawLine(color.copy(alpha = alpha), Offset(cx + cos(a) * (r - from), cy + sin(a) * (r - from)), Offset(cx + cos(a) * r, cy + sin(a) * r), 1.dp.toPx(), StrokeCap.Round)
                    }
                }
                // With no radius or center given, drawCircle uses half the smaller side around the
                // middle. The dots are 1.5dp long with 4.5dp gaps.
                2 -> canvas.drawCircle(color, style = Stroke(width = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(1.5.dp.toPx(), 4.5.dp.toPx()), 0f)))
                3 -> {
                    val w = canvas.size.width
                    val h = canvas.size.height
                    // With h = 100 the arm ends sit 28px in from the edge, which gives an upward
                    // chevron at the top and a downward one at the bottom.
                    val inset = h * 0.28f
                    canvas.drawLine(color, Offset(0f, inset), Offset(w / 2f, 0f), 1.3.dp.toPx(), StrokeCap.Round)
                    canvas.drawLine(color, Offset(w / 2f, 0f), Offset(w, inset), 1.3.dp.toPx(), StrokeCap.Round)
                    canvas.drawLine(color, Offset(0f, h - inset), Offset(w / 2f, h), 1.3.dp.toPx(), StrokeCap.Round)
                    canvas.drawLine(color, Offset(w / 2f, h), Offset(w, h - inset), 1.3.dp.toPx(), StrokeCap.Round)
                }
                4 -> {
                    val w = canvas.size.width
                    val h = canvas.size.height
                    // Draws a single chevron pointing right, with its tip at the midpoint of the
                    // right edge.
                    canvas.drawLine(color, Offset(0f, 0f), Offset(w, h / 2f), 1.3.dp.toPx(), StrokeCap.Round)
                    canvas.drawLine(color, Offset(w, h / 2f), Offset(0f, h), 1.3.dp.toPx(), StrokeCap.Round)
                }
                // Draws the same ring as kind 2, but with sparser 2dp dots and 5dp gaps.
                5 -> canvas.drawCircle(color, style = Stroke(width = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(2.dp.toPx(), 5.dp.toPx()), 0f)))
                else -> canvas.drawRect(color, topLeft = Offset.Zero, size = Size(2.dp.toPx(), canvas.size.height))
            }
        }
    }
}
