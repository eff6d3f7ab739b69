/*
 * Draws the links between two rows of labeled boxes as a drawing callback. Each AspectPair becomes
 * an S-shaped curve from a column of the top row to a column of the bottom row, and progress
 * reveals the curves one after another. The two names from the caption go in the left gutter
 * beside each row, and the top and bottom marks are drawn last, so they sit above the curves.
 */
package app.divination

import android.graphics.DashPathEffect
import android.graphics.PathMeasure
import app.components.ButtonComponents
import app.drawscope.DrawScope2
import app.drawscope.Stroke
import app.drawscope.StrokeCap
import app.geometry.offsetX
import app.geometry.offsetY
import app.graphics.PathEffectHolder
import app.graphics.newPath
import app.graphics.withAlpha
import app.share.pointOf
import app.text.TextMeasurer
import app.text.TextStyle
import app.theme2.StyleDefaults

internal class LinePainter(
    val scale: ArrayList<String>,
    val segments: List<AspectPair>,
    val titleColor: Long,
    val caption: SynastryPan,
    val lineColor: Long,
    val topMarks: List<Column>,
    val bottomMarks: List<Column>,
    val progress: Float,
    val highlightColor: Long,
    val textStyle: TextMeasurer,
) : Function1<DrawScope2, Unit> {
    override operator fun invoke(drawScope: DrawScope2) {
        val sideGap = drawScope.dpToPx(52f)
        val boxHeight = drawScope.dpToPx(30f)
        // The columns share the width left after the 52dp gutter. coerceAtLeast(1) stops an empty
        // scale from dividing by zero.
        val colWidth = (drawScope.size.width - sideGap) / scale.size.coerceAtLeast(1)
        val topY = boxHeight / 2f + drawScope.dpToPx(18f)
        val bottomY = drawScope.size.height - boxHeight / 2f - drawScope.dpToPx(18f)
        // Each segment takes one unit of progress in turn. With progress 1.5, segment 0 gets t = 1
        // and is drawn in full, segment 1 gets t = 0.5 and is drawn halfway, and segments 2 and
        // later get t = 0 and are skipped.
        segments.forEachIndexed { index, pair ->
            val t = (progress - index).coerceIn(0f, 1f)
            if (t <= 0f) return@forEachIndexed
            // Each curve starts at the lower edge of a top box and ends at the upper edge of a
            // bottom box, not at the box centers.
            val startNode = pointOf(columnCenterX(sideGap, colWidth, scale, pair.from), topY + boxHeight / 2f)
            val endNode = pointOf(columnCenterX(sideGap, colWidth, scale, pair.to), bottomY - boxHeight / 2f)

            val midY = (offsetY(endNode) + offsetY(startNode)) / 2f
            // Both control points lie on the vertical midpoint, so the curve leaves and reaches
            // the rows vertically and bends between them.
            var path = newPath().apply {
                moveTo(offsetX(startNode), offsetY(startNode))
                cubicTo(offsetX(startNode), midY, offsetX(endNode), midY, offsetX(endNode), offsetY(endNode))
            }
            // Partially drawn curve while the animation is still running.
            if (!(t >= 1f)) {
                val measure = PathMeasure().also { it.setPath(path.asAndroidPath(), false) }
                val dst = newPath()
                // getSegment copies the first t of the curve's measured length into a new path,
                // starting it with a moveTo.
                measure.getSegment(0f, measure.length * t, dst.asAndroidPath(), true)
                path = dst
            }
            // An active pair is drawn as a solid 1.6dp line in highlightColor. Any other pair is a
            // 1.2dp line in lineColor at 70% alpha, dashed 4dp on and 3dp off.
            val strokeColor = if (pair.isActive) highlightColor else withAlpha(0.7f, lineColor)
            val width = drawScope.dpToPx(if (pair.isActive) 1.6f else 1.2f)
            val effect = if (pair.isActive) null else PathEffectHolder(
                DashPathEffect(floatArrayOf(drawScope.dpToPx(4f), drawScope.dpToPx(3f)), 0f),
            )
            drawScope.drawPath(path, strokeColor, style = Stroke(width = width, cap = StrokeCap.Round, pathEffect = effect))
        }
        val captionStyle = TextStyle(titleColor, ButtonComponents.sp(12))
        // Each caption is centered in the gutter, less 4dp, level with its row, and is held to
        // that width.
        drawScope.drawText(captionStyle, textStyle, caption.nameAOrDefault(), pointOf((sideGap - drawScope.dpToPx(4f)) / 2f, topY), maxWidth = sideGap - drawScope.dpToPx(4f))
        drawScope.drawText(captionStyle, textStyle, caption.nameBOrDefault(), pointOf((sideGap - drawScope.dpToPx(4f)) / 2f, bottomY), maxWidth = sideGap - drawScope.dpToPx(4f))
        val markStyle = TextStyle(lineColor, ButtonComponents.sp(16), fontFamily = StyleDefaults.defaultStyle)
        // The marks use the top row's center and a label position 9dp above the top edge of the
        // boxes. The bottom row uses the matching position 9dp below its boxes.
        topMarks.forEach { drawMarks(drawScope, boxHeight, lineColor, markStyle, sideGap, colWidth, scale, captionStyle, textStyle, it, topY, topY - boxHeight / 2f - drawScope.dpToPx(9f)) }
        bottomMarks.forEach { drawMarks(drawScope, boxHeight, lineColor, markStyle, sideGap, colWidth, scale, captionStyle, textStyle, it, bottomY, bottomY + boxHeight / 2f + drawScope.dpToPx(9f)) }
    }
}
