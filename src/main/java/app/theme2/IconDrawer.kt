/*
 * Draws a small line icon, picked by type, into a Compose draw scope in one tint. Each type adds
 * contours to a stroke path, a fill path or both; the stroke path is drawn as round-capped lines,
 * then the fill path, when non-empty, as solid shapes.
 */
package app.theme2

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.drawing.lineToScaled
import app.drawing.moveToScaled
import app.drawing.quadToScaled
import kotlin.math.cos
import kotlin.math.sin

/**
 * Implements the draw-lambda type, so an instance can be passed wherever a DrawScope block is
 * expected; strokeWidth is a fraction of the icon side, not pixels.
 */
internal class IconDrawer(
    val icon: IconType,
    val tint: Color,
    val strokeWidth: Float,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        with(canvas) {
            // The shorter side sets the scale, so a non-square scope gets a square icon anchored
            // at the top-left.
            val w = size.minDimension
            val stroke = Path()

            // Coordinates are fractions of the icon size.
            fun lt(
                xRatio: Float,
                yRatio: Float,
            ) = moveToScaled(stroke, w, xRatio, yRatio)

            fun ln(
                xRatio: Float,
                yRatio: Float,
            ) = lineToScaled(stroke, w, xRatio, yRatio)

            fun q(
                controlX: Float,
                controlY: Float,
                endX: Float,
                endY: Float,
            ) = quadToScaled(
                stroke,
                w,
                controlX,
                controlY,
                endX,
                endY,
            )

            // Outline-only types; a type listed neither here nor in the second block draws
            // nothing.
            when (icon) {
                IconType.ALCHEMY -> {
                    lt(0.64f, 0.10f)
                    ln(0.30f, 0.50f)
                    ln(0.64f, 0.90f)
                }
                IconType.ALCHEMY_FILL -> {
                    lt(0.36f, 0.10f)
                    ln(0.70f, 0.50f)
                    ln(0.36f, 0.90f)
                }
                IconType.TAROT -> {
                    lt(0.12f, 0.32f)
                    ln(0.50f, 0.68f)
                    ln(0.88f, 0.32f)
                }
                // The second moveTo starts a separate contour, here an upward chevron above a
                // downward one.
                IconType.BURIN -> {
                    (lt(0.24f, 0.40f))
                    (ln(0.50f, 0.14f))
                    (ln(0.76f, 0.40f))
                    (lt(0.24f, 0.60f))
                    (ln(0.50f, 0.86f))
                    (ln(0.76f, 0.60f))
                }
                // A diagonal from bottom-left to top-right, with two lines meeting at that corner
                // as its head.
                IconType.BALSAMIC -> {
                    (lt(0.20f, 0.80f))
                    (ln(0.80f, 0.20f))
                    (lt(0.34f, 0.20f))
                    (ln(0.80f, 0.20f))
                    (ln(0.80f, 0.66f))
                }
                // A rounded frame open at the top right, then a separate slanted shape; close
                // joins its last point (0.42, 0.58) back to its start (0.47, 0.43), not to the
                // frame.
                IconType.REGIMENT -> {
                    (lt(0.50f, 0.18f))
                    (ln(0.28f, 0.18f))
                    (q(0.14f, 0.18f, 0.14f, 0.32f))
                    (ln(0.14f, 0.72f))
                    (q(0.14f, 0.86f, 0.28f, 0.86f))
                    (ln(0.68f, 0.86f))
                    (q(0.82f, 0.86f, 0.82f, 0.72f))
                    (ln(0.82f, 0.50f))
                    (lt(0.47f, 0.43f))
                    (ln(0.78f, 0.12f))
                    (ln(0.88f, 0.22f))
                    (ln(0.57f, 0.53f))
                    (ln(0.42f, 0.58f))
                    stroke.close()
                }
                // forceMoveTo starts a new contour on the circle centred at (0.50, 0.52) with
                // radius 0.32, sweeping 320 degrees clockwise from -60 to 260. The chevron sits at
                // that end: cos 260 is about -0.17 and sin 260 about -0.98, so cx is about 0.44
                // and cy about 0.21, pointing right across the gap.
                IconType.SIGIL -> {
                    (stroke.arcTo(Rect(0.18f * w, 0.20f * w, 0.82f * w, 0.84f * w), -60f, 320f, true))
                    val angle = Math.toRadians(260.0)
                    val cx = cos(angle).toFloat() * 0.32f + 0.50f
                    val cy = sin(angle).toFloat() * 0.32f + 0.52f
                    (lt(cx - 0.10f, cy - 0.13f))
                    (ln(cx + 0.04f, cy))
                    (ln(cx - 0.10f, cy + 0.13f))
                }
                IconType.CHECK -> {
                    lt(0.16f, 0.52f)
                    ln(0.40f, 0.76f)
                    ln(0.84f, 0.26f)
                }
                else -> Unit
            }
            val fill = Path()
            when (icon) {
                // Three solid dots of radius 0.075 along the middle line at x 0.20, 0.50 and 0.80.
                IconType.TAG_DOTS -> {
                    val r = 0.075f * w
                    listOf(0.20f, 0.50f, 0.80f).forEach { xr ->
                        val cx = xr * w
                        val cy = w * 0.50f
                        fill.addOval(Rect(cx - r, cy - r, cx + r, cy + r))
                    }
                }
                IconType.BOOKMARK_FILL, IconType.BOOKMARK -> {
                    // Both bookmark types share one outline; only the target path decides solid or
                    // outlined.
                    val target = if (icon == IconType.BOOKMARK_FILL) fill else stroke
                    with(target) {
                        moveTo(0.26f * w, 0.12f * w)
                        lineTo(0.74f * w, 0.12f * w)
                        lineTo(0.74f * w, 0.90f * w)
                        lineTo(0.50f * w, 0.70f * w)
                        lineTo(0.26f * w, 0.90f * w)
                        close()
                    }
                }
                // A circle outline with a short vertical stroke below a solid dot; QUESTION swaps
                // the stroke for a curved hook and moves the dot low.
                IconType.EYE -> {
                    stroke.addOval(Rect(0.08f * w, 0.08f * w, 0.92f * w, 0.92f * w))
                    (lt(0.50f, 0.46f))
                    (ln(0.50f, 0.72f))
                    val r = 0.055f * w
                    fill.addOval(Rect(0.50f * w - r, 0.30f * w - r, 0.50f * w + r, 0.30f * w + r))
                }
                IconType.QUESTION -> {
                    stroke.addOval(Rect(0.08f * w, 0.08f * w, 0.92f * w, 0.92f * w))
                    (lt(0.37f, 0.39f))
                    (q(0.37f, 0.25f, 0.50f, 0.25f))
                    (q(0.63f, 0.25f, 0.63f, 0.38f))
                    (q(0.63f, 0.47f, 0.50f, 0.52f))
                    (ln(0.50f, 0.60f))
                    val r = 0.055f * w
                    fill.addOval(Rect(0.50f * w - r, 0.73f * w - r, 0.50f * w + r, 0.73f * w + r))
                }
                // A page outline whose top-right corner is cut by the diagonal back to (0.60,
                // 0.08), then a separate downward arrow inside it.
                IconType.DOWNLOAD -> {
                    (lt(0.60f, 0.08f))
                    (ln(0.26f, 0.08f))
                    (q(0.16f, 0.08f, 0.16f, 0.18f))
                    (ln(0.16f, 0.82f))
                    (q(0.16f, 0.92f, 0.26f, 0.92f))
                    (ln(0.74f, 0.92f))
                    (q(0.84f, 0.92f, 0.84f, 0.82f))
                    (ln(0.84f, 0.32f))
                    (ln(0.60f, 0.08f))
                    (lt(0.50f, 0.38f))
                    (ln(0.50f, 0.74f))
                    (lt(0.36f, 0.60f))
                    (ln(0.50f, 0.74f))
                    (ln(0.64f, 0.60f))
                }
                IconType.UPLOAD -> {
                    (lt(0.50f, 0.08f))
                    (ln(0.50f, 0.60f))
                    (lt(0.34f, 0.24f))
                    (ln(0.50f, 0.08f))
                    (ln(0.66f, 0.24f))
                    (lt(0.36f, 0.40f))
                    (ln(0.22f, 0.40f))
                    (ln(0.22f, 0.92f))
                    (ln(0.78f, 0.92f))
                    (ln(0.78f, 0.40f))
                    (ln(0.64f, 0.40f))
                }
                else -> Unit
            }
            // Example: a 24 px side with strokeWidth 0.08 gives lines about 1.92 px wide; round
            // caps and joins soften open chevron ends.
            val weight = w * strokeWidth
            val flatStyle = Stroke(weight, cap = StrokeCap.Round, join = StrokeJoin.Round)
            drawPath(stroke, tint, style = flatStyle)
            // Fill is drawn after the stroke, so dots and solid shapes sit on top; types without
            // fill parts skip this call.
            if (!fill.isEmpty) {
                drawPath(fill, tint)
            }
        }
    }
}
