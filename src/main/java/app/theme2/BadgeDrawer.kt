package app.theme2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.welnorio.app.books.BooksScreenKt
import com.welnorio.app.books.SynastryResultKt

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
            // mode, goes to ComplementRow2.
            1 -> {
                BooksScreenKt.drawSelectionBorder(this.color, this.selected, drawScope)
            }
            2 -> {
                SynastryResultKt.panSee(this.color, this.selected, drawScope)
            }
            else -> {
                SynastryResultKt.ComplementRow2(this.color, this.selected, drawScope)
            }
        }
    }
}
