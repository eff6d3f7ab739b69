package app.theme2

import com.welnorio.app.books.BooksScreenKt
import com.welnorio.app.books.SynastryResultKt

/** 徽章/选择框底图：模式 0 绘制圆环描边与小圆点，其余模式交由对应的绘制函数。 */
class BadgeDrawer(
    val color: Long,
    val selected: Boolean,
    val mode: Int
) : (g0.e_2) -> Unit {
    /**
     * This constructor takes selected first and reorders its arguments into the primary
     * constructor.
     */
    constructor(selected: Boolean, color: Long, mode: Int) : this(color, selected, mode)

    override fun invoke(drawScope: g0.e_2) {
        when (mode) {
            0 -> {
                // The ring is inset by 0.5, which is half of its 1.0 stroke, so the centered
                // stroke stays inside the radius.
                val radius = d0.f_2.c(drawScope.f()) / 2.0f
                val alpha = if (this.selected) 0.9f else 0.55f
                g0.e_2.U(
                    drawScope,
                    e0.v_2.b(alpha, this.color),
                    radius - drawScope.C(0.5f),
                    0L,
                    g0.i_2(drawScope.C(1.0f), 0.0f, 0, 0, null, 30),
                    0,
                    108
                )
                // The dot's radius is 0.10·radius, and it is offset 0.34·radius right and
                // 0.4·radius up from drawScope.X(). For example, radius 50 gives a 5 dot at (+17,
                // −20).
                g0.e_2.U(
                    drawScope,
                    e0.v_2.b(0.85f, this.color),
                    0.10f * radius,
                    R3.l_2.n(
                        d0.c_2.d(drawScope.X()) + (radius * 0.34f),
                        d0.c_2.e(drawScope.X()) - (0.4f * radius)
                    ),
                    null,
                    0,
                    120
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
