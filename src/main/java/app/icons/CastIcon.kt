/*
 * Draws the cast tab's icon on an 18 dp canvas as three horizontal strokes, at a quarter, half and
 * three quarters of its height.
 */
package app.icons

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/**
 * The cast tab's icon: three hexagram lines (solid, broken, solid) drawn with [strokeWidth] dp
 * strokes in [tint].
 */
@Composable
fun CastIcon(strokeWidth: Float, tint: Color) {
    Canvas(Modifier.size(18.dp)) {
        val stroke = strokeWidth.dp.toPx()
        val left = size.width * 0.12f
        val right = size.width * 0.88f
        // Lines span 12% to 88% of the width. On 18 dp that is 2.16 to 15.84, and the middle
        // line's 2.52 gap leaves halves of 2.16 to 7.74 and 10.26 to 15.84. Round caps reach half
        // a stroke past each end, so the visible gap narrows by one stroke.
        val gap = size.width * 0.14f
        listOf(0.25f, 0.5f, 0.75f).forEachIndexed { i, at ->
            val y = size.height * at
            if (i == 1) {
                drawLine(tint, Offset(left, y), Offset(size.width / 2 - gap / 2, y), stroke, StrokeCap.Round)
                drawLine(tint, Offset(size.width / 2 + gap / 2, y), Offset(right, y), stroke, StrokeCap.Round)
            } else {
                drawLine(tint, Offset(left, y), Offset(right, y), stroke, StrokeCap.Round)
            }
        }
    }
}
