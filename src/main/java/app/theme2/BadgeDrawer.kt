package app.theme2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect

/** 徽章/选择框底图：模式 0 绘制圆环描边与小圆点，其余模式交由对应的绘制函数。 */
class BadgeDrawer(
    val color: Color,
    val selected: Boolean,
    val mode: Int
) : (DrawScope) -> Unit {
    /**
     * This constructor takes selected first and reorders its arguments into the primary
     * constructor.
     */
    constructor(selected: Boolean, color: Color, mode: Int) : this(color, selected, mode)

    override fun invoke(drawScope: DrawScope) {
        when (mode) {
            0 -> {
                // The ring is inset by 0.5, which is half of its 1.0 stroke, so the centered
                // stroke stays inside the radius.
                val radius = drawScope.size.minDimension / 2.0f
                val alpha = if (this.selected) 0.9f else 0.55f
                drawScope.drawCircle(
                    this.color.copy(alpha = alpha),
                    radius - with(drawScope) { 0.5.dp.toPx() },
                    style = Stroke(with(drawScope) { 1.0.dp.toPx() })
                )
                // The dot's radius is 0.10·radius, and it is offset 0.34·radius right and
                // 0.4·radius up from the centre. For example, radius 50 gives a 5 dot at (+17,
                // −20).
                drawScope.drawCircle(
                    this.color.copy(alpha = 0.85f),
                    0.10f * radius,
                    Offset(
                        drawScope.center.x + (radius * 0.34f),
                        drawScope.center.y - (0.4f * radius)
                    )
                )
            }
            // Modes 1 and 2 have their own functions; every other mode above 2, and every negative
            // mode, goes to complementRow.
            1 -> {
                drawSelectionBorder(this.color, this.selected, drawScope)
            }
            2 -> {
                panSee(this.color, this.selected, drawScope)
            }
            else -> {
                complementRow(this.color, this.selected, drawScope)
            }
        }
    }
}

/** Mode 1: a rounded frame, strong when selected. */
private fun drawSelectionBorder(color: Color, selected: Boolean, scope: DrawScope) = with(scope) {
    drawRoundRect(
        color.copy(alpha = if (selected) 0.9f else 0.35f),
        cornerRadius = CornerRadius(6.dp.toPx()),
        style = Stroke(1.dp.toPx()),
    )
}

/** Mode 2: the 看 arrow, a shaft with an 8dp head, pointing right when [right] and left otherwise. */
private fun panSee(color: Color, right: Boolean, scope: DrawScope) = with(scope) {
    val head = 8.dp.toPx()
    val midY = size.height / 2
    val stroke = 1.2.dp.toPx()
    val path = Path()
    val shaftStart = if (right) 0f else head
    drawRect(color, topLeft = Offset(shaftStart, midY - stroke / 2), size = Size(size.width - head, stroke))
    val base = if (right) size.width - head else head
    path.moveTo(base, 0f)
    path.lineTo(if (right) size.width else 0f, midY)
    path.lineTo(base, size.height)
    path.close()
    drawPath(path, color)
}

/** Other modes: a centred line, solid when [solid] (the element helps) and dashed otherwise. */
private fun complementRow(color: Color, solid: Boolean, scope: DrawScope) = with(scope) {
    val dashes = if (solid) null else PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 3.dp.toPx()), 0f)
    drawLine(color, Offset(0f, size.height / 2), Offset(size.width, size.height / 2), 1.2.dp.toPx(), pathEffect = dashes)
}
