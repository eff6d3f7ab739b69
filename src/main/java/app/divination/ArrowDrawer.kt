/*
 * Draws an animated horizontal connector at half the height of the draw area, growing from one
 * edge toward the other as the progress state rises, and adds end marks once progress reaches
 * 0.98. Each draw reads style.direction and progress.value again, so the picture follows the
 * current values; phase gives the color, drawn at alpha 0.9.
 */
package app.divination

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.divination.SynastryDirection as ComposeItemRenderer

class ArrowDrawer(
    private val style: SynastryRelation, private val phase: Color, private val progress: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val direction = style.direction
        val floatValue = (progress.value as Number).toFloat()
        val b = phase.copy(alpha = 0.9f)
        if (direction != ComposeItemRenderer.NONE) {
            // Nothing is drawn when the direction is NONE or progress is at or below zero.
            if (!(floatValue <= 0.0f)) {
                val f = with(drawScope) { 1.4.dp.toPx() }
                val f2 = drawScope.size.height / 2
                // B_TO_A runs from the right edge to the left edge; A_TO_B and BOTH run left to
                // right.
                val pair =
                    if (direction == ComposeItemRenderer.B_TO_A) Pair(
                        drawScope.size.width, 0.0f
                    ) else Pair(
                        0.0f, drawScope.size.width
                    )
                val floatValue1 = pair.first
                val floatValue2 = pair.second
                // The moving end is interpolated between the two edges: with width 200 and
                // progress 0.5 the line spans x 0 to 100 for A_TO_B and x 200 to 100 for B_TO_A.
                drawScope.drawLine(
                    b,
                    Offset(floatValue1, f2),
                    Offset((floatValue2 - floatValue1) * floatValue + floatValue1, f2),
                    f,
                    StrokeCap.Round
                )
                // The end marks are 5dp in size and use the same 1.4dp round stroke.
                if (!(floatValue < 0.98f)) {
                    val f3 = with(drawScope) { 5.dp.toPx() }
                    when (direction) {
                        ComposeItemRenderer.A_TO_B -> {
                            // The offset's sign pulls both barbs back toward the start, so they
                            // meet in a point at the end edge: at width 200 they run from x 200
                            // minus 5dp to x 200.
                            val f4 = if (floatValue2 > floatValue1) -f3 else f3
                            drawScope.drawLine(b, Offset(floatValue2 + f4, f2 - f3), Offset(floatValue2, f2), f, StrokeCap.Round)
                            drawScope.drawLine(b, Offset(floatValue2 + f4, f2 + f3), Offset(floatValue2, f2), f, StrokeCap.Round)
                        }
                        ComposeItemRenderer.B_TO_A -> {
                            // For B_TO_A the end is x 0, so the barbs start 5dp to its right.
                            val f5 = floatValue2 + (if (floatValue2 > floatValue1) -f3 else f3)
                            drawScope.drawLine(b, Offset(f5, f2 - f3), Offset(floatValue2, f2), f, StrokeCap.Round)
                            drawScope.drawLine(b, Offset(f5, f2 + f3), Offset(floatValue2, f2), f, StrokeCap.Round)
                        }
                        // BOTH gets a vertical 10dp bar at each edge instead of an arrowhead.
                        ComposeItemRenderer.BOTH -> {
                            drawScope.drawLine(b, Offset(0.0f, f2 - f3), Offset(0.0f, f2 + f3), f, StrokeCap.Round)
                            drawScope.drawLine(
                                b,
                                Offset(drawScope.size.width, f2 - f3),
                                Offset(drawScope.size.width, f2 + f3),
                                f,
                                StrokeCap.Round
                            )
                        }
                        ComposeItemRenderer.NONE -> {
                        }
                    }
                }
            }
        }
    }
}
