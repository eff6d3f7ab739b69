/*
 * Draws small vector figures into a Compose DrawScope. Action icons come from a 16-unit grid,
 * topic figures from a path built by bookTopicPath, and chain nodes are handed to
 * drawChainNodeFigure. Action icons use a fixed 1.2 dp rounded stroke, while the topic stroke
 * scales with the canvas.
 */
package app.ask

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.theme2.bookTopicPath
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.ChainNode
import com.welnorio.app.books.drawChainNodeFigure

// Icons are laid out on a 16-unit grid scaled to the canvas width.
internal fun DrawScope.drawActionIcon(kind: ActionIcon, tint: Color) {
    // Only the width sets the scale, so a 32 px wide canvas gives s = 2 whatever its height.
    val s = size.width / 16f
    val stroke = Stroke(width = 1.2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
    // Every kind other than Copy draws the arrow.
    when (kind) {
        ActionIcon.Copy -> {
            // Two overlapping rounded squares.
            val first = 1.2f * s
            val side = s * 10f
            val corner = s * 1.6f
            drawRoundRect(tint, Offset(first, first), Size(side, side), CornerRadius(corner, corner), style = stroke)
            // The first square spans 1.2 to 11.2 units and the second spans 4.8 to 14.8 units, so
            // both stay inside the 16-unit grid and overlap.
            val second = s * 4.8f
            drawRoundRect(tint, Offset(second, second), Size(side, side), CornerRadius(corner, corner), style = stroke)
        }
        else -> {
            // Downward arrow above a baseline.
            val path = Path()
            val center = 8 * s
            path.moveTo(center, 1.6f * s)
            path.lineTo(center, 10.4f * s)
            // The wing ends sit at y 7 and meet at 10.8, just below where the shaft stops at 10.4.
            val wing = 7.0f * s
            path.moveTo(4.4f * s, wing)
            path.lineTo(center, 10.8f * s)
            path.lineTo(11.6f * s, wing)
            val base = 14.0f * s
            path.moveTo(2.4f * s, base)
            path.lineTo(s * 13.6f, base)
            drawPath(path, tint, style = stroke)
        }
    }
}

internal fun DrawScope.drawTopicFigure(topic: BookTopic, tint: Color) {
    // Using the shorter side keeps the figure inside the canvas. A 40 by 24 canvas gives s = 24
    // and a stroke of 1.2 px.
    val s = size.minDimension
    val path = bookTopicPath(topic, s)
    drawPath(path, tint, style = Stroke(width = s * 0.05f, cap = StrokeCap.Round, join = StrokeJoin.Round))
}

internal fun DrawScope.drawChainNode(node: ChainNode, tint: Color) = drawChainNodeFigure(node, tint, this)
