/*
 * Draws line icons on a Compose Canvas. Each AppIcon kind is a fixed sketch whose coordinates are
 * fractions of the canvas's shorter side, so the same drawing scales to any size. Outlines, open
 * paths and arcs all share one Stroke, whose width comes from that side and the font weight. The
 * filled dots ignore the weight.
 */
package icons

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.theme2.AppIcon

/**
 * A line icon [size] square in [tint]; heavier [weight]s draw thicker strokes (Normal is 8% of
 * the size).
 */
@Composable
fun GlyphIcon(kind: AppIcon, size: Dp, tint: Color, weight: FontWeight = FontWeight.Normal) {
    // Modifier.size fixes the layout in dp, but inside the draw scope every length is in pixels.
    Canvas(Modifier.size(size)) {
        // The sketch fits the shorter side and is anchored at the top left. Every coordinate below
        // is s times a fraction between 0 and 1.
        val s = this.size.minDimension
        // The width scales linearly from FontWeight.Normal (400). For example, at s = 48 px,
        // Normal gives 48 × 0.08 = 3.84 px and weight 700 gives 6.72 px. Round caps and joins
        // soften the ends and the corners of each path.
        val stroke = Stroke(width = s * 0.08f * weight.weight / 400f, cap = StrokeCap.Round, join = StrokeJoin.Round)
        when (kind) {
            // The apex is at x 0.32 and the arms reach back to x 0.62, at heights 0.2 and 0.8.
            AppIcon.CHEVRON_LEFT -> {
                val path = Path().apply {
                    moveTo(s * 0.62f, s * 0.2f)
                    lineTo(s * 0.32f, s * 0.5f)
                    lineTo(s * 0.62f, s * 0.8f)
                }
                // Drawing with the stroke style outlines the path. Because the path is never
                // closed, the chevron stays open.
                drawPath(path, tint, style = stroke)
            }
            AppIcon.ARROW_CLOCKWISE -> {
                // Three quarters of a circle, open at the top right, with the arrow head at its end.
                drawArc(tint, -60f, 300f, false, Offset(s * 0.18f, s * 0.18f), Size(s * 0.64f, s * 0.64f), style = stroke)
                // The arc starts at -60°, measured clockwise from three o'clock, on a radius-0.32
                // circle centred at 0.5. That puts its start near (0.66, 0.22). This head's apex
                // at (0.68, 0.24) sits there, with the head's arms at x 0.56.
                val path = Path().apply {
                    moveTo(s * 0.56f, s * 0.14f)
                    lineTo(s * 0.68f, s * 0.24f)
                    lineTo(s * 0.56f, s * 0.36f)
                }
                drawPath(path, tint, style = stroke)
            }
            // This mirrors CHEVRON_LEFT: every x is 1 minus the left one's, so 0.62 becomes 0.38
            // and 0.32 becomes 0.68.
            AppIcon.CHEVRON_RIGHT -> {
                val path = Path().apply {
                    moveTo(s * 0.38f, s * 0.2f)
                    lineTo(s * 0.68f, s * 0.5f)
                    lineTo(s * 0.38f, s * 0.8f)
                }
                drawPath(path, tint, style = stroke)
            }
            // This is the left chevron turned on its side, with the apex pointing down at (0.5,
            // 0.68).
            AppIcon.CHEVRON_DOWN -> {
                val path = Path().apply {
                    moveTo(s * 0.2f, s * 0.38f)
                    lineTo(s * 0.5f, s * 0.68f)
                    lineTo(s * 0.8f, s * 0.38f)
                }
                drawPath(path, tint, style = stroke)
            }
            AppIcon.ARROW_UP_RIGHT -> {
                // A diagonal from the bottom left to the top right, with its head at the top right.
                val path = Path().apply {
                    moveTo(s * 0.25f, s * 0.75f)
                    lineTo(s * 0.75f, s * 0.25f)
                    // The second moveTo starts a new subpath, so the head is not joined to the
                    // shaft. The head is a right angle whose corner is at (0.75, 0.25), with each
                    // arm 0.37 long.
                    moveTo(s * 0.38f, s * 0.25f)
                    lineTo(s * 0.75f, s * 0.25f)
                    lineTo(s * 0.75f, s * 0.62f)
                }
                drawPath(path, tint, style = stroke)
            }
            // Each dot is a filled circle of radius 0.07 s. No stroke style is passed, so a
            // heavier weight leaves the dots unchanged.
            AppIcon.ELLIPSIS -> {
                // Three dots across the middle.
                listOf(0.2f, 0.5f, 0.8f).forEach { x -> drawCircle(tint, s * 0.07f, Offset(s * x, s * 0.5f)) }
            }
            // Two chevrons point apart: one apex is at (0.5, 0.2) and the other at (0.5, 0.8). A
            // gap runs between heights 0.4 and 0.6.
            AppIcon.CHEVRON_UP_DOWN -> {
                val path = Path().apply {
                    moveTo(s * 0.3f, s * 0.4f)
                    lineTo(s * 0.5f, s * 0.2f)
                    lineTo(s * 0.7f, s * 0.4f)
                    moveTo(s * 0.3f, s * 0.6f)
                    lineTo(s * 0.5f, s * 0.8f)
                    lineTo(s * 0.7f, s * 0.6f)
                }
                drawPath(path, tint, style = stroke)
            }
            AppIcon.SHARE -> {
                // An arrow rising out of an open tray.
                val path = Path().apply {
                    moveTo(s * 0.5f, s * 0.62f)
                    lineTo(s * 0.5f, s * 0.14f)
                    moveTo(s * 0.34f, s * 0.3f)
                    lineTo(s * 0.5f, s * 0.14f)
                    lineTo(s * 0.66f, s * 0.3f)
                    // The tray's rim stops at x 0.3 and x 0.7 on either side of the shaft at 0.5,
                    // which leaves its top open around the arrow.
                    moveTo(s * 0.3f, s * 0.46f)
                    lineTo(s * 0.2f, s * 0.46f)
                    lineTo(s * 0.2f, s * 0.86f)
                    lineTo(s * 0.8f, s * 0.86f)
                    lineTo(s * 0.8f, s * 0.46f)
                    lineTo(s * 0.7f, s * 0.46f)
                }
                drawPath(path, tint, style = stroke)
            }
            AppIcon.QUESTION_CIRCLE -> {
                // A circle around a question mark's hook and dot.
                drawCircle(tint, s * 0.36f, Offset(s * 0.5f, s * 0.5f), style = stroke)
                // The bounds span 0.4 to 0.6 across and 0.28 to 0.48 down, so the circle is
                // centred at (0.5, 0.38) with radius 0.1. Sweeping 270° from 180° runs over the
                // top and ends at the bottom, (0.5, 0.48), where the stem starts.
                drawArc(tint, 180f, 270f, false, Offset(s * 0.4f, s * 0.28f), Size(s * 0.2f, s * 0.2f), style = stroke)
                // Passing stroke.width keeps this line as thick as the outlines drawn for the same
                // weight.
                drawLine(tint, Offset(s * 0.5f, s * 0.48f), Offset(s * 0.5f, s * 0.56f), stroke.width, StrokeCap.Round)
                drawCircle(tint, s * 0.04f, Offset(s * 0.5f, s * 0.7f))
            }
            AppIcon.INFO_CIRCLE -> {
                // A circle around a dot over a stem.
                drawCircle(tint, s * 0.36f, Offset(s * 0.5f, s * 0.5f), style = stroke)
                // This filled dot sits above the stem. The stem then runs from 0.44 down to 0.7.
                drawCircle(tint, s * 0.04f, Offset(s * 0.5f, s * 0.32f))
                drawLine(tint, Offset(s * 0.5f, s * 0.44f), Offset(s * 0.5f, s * 0.7f), stroke.width, StrokeCap.Round)
            }
            AppIcon.DOC_DOWN -> {
                // A page with an arrow pointing down onto a line.
                val path = Path().apply {
                    moveTo(s * 0.24f, s * 0.14f)
                    lineTo(s * 0.76f, s * 0.14f)
                    lineTo(s * 0.76f, s * 0.86f)
                    lineTo(s * 0.24f, s * 0.86f)
                    // close() joins the last corner back to the first with a rounded join, instead
                    // of leaving two capped ends.
                    close()
                    moveTo(s * 0.5f, s * 0.3f)
                    lineTo(s * 0.5f, s * 0.64f)
                    moveTo(s * 0.38f, s * 0.52f)
                    lineTo(s * 0.5f, s * 0.64f)
                    lineTo(s * 0.62f, s * 0.52f)
                    // A short bar under the arrow's tip at 0.64, spanning 0.36 to 0.64 across.
                    moveTo(s * 0.36f, s * 0.74f)
                    lineTo(s * 0.64f, s * 0.74f)
                }
                drawPath(path, tint, style = stroke)
            }
            AppIcon.CHECKMARK -> {
                val path = Path().apply {
                    moveTo(s * 0.2f, s * 0.52f)
                    lineTo(s * 0.42f, s * 0.74f)
                    lineTo(s * 0.8f, s * 0.28f)
                }
                drawPath(path, tint, style = stroke)
            }
            AppIcon.SQUARE_PENCIL -> {
                // A square open at its top right, with a pencil slanting into it from that corner.
                val path = Path().apply {
                    // The outline starts at the middle of the top edge and ends at the middle of
                    // the right edge, which leaves the top-right quarter open for the pencil.
                    moveTo(s * 0.5f, s * 0.2f)
                    lineTo(s * 0.2f, s * 0.2f)
                    lineTo(s * 0.2f, s * 0.8f)
                    lineTo(s * 0.8f, s * 0.8f)
                    lineTo(s * 0.8f, s * 0.5f)
                    // The pencil is a closed outline whose tip is at (0.42, 0.58) and whose end
                    // lies beyond the square's corner, at about (0.84, 0.26).
                    moveTo(s * 0.42f, s * 0.58f)
                    lineTo(s * 0.46f, s * 0.44f)
                    lineTo(s * 0.74f, s * 0.16f)
                    lineTo(s * 0.84f, s * 0.26f)
                    lineTo(s * 0.56f, s * 0.54f)
                    close()
                }
                drawPath(path, tint, style = stroke)
            }
        }
    }
}
