package app.theme2

import android.graphics.DashPathEffect
import kotlin.math.cos
import kotlin.math.sin

/** 底图：可选竖线 + 三个虚线椭圆环 + 可选的 12 条刻度。 */
class DialDrawer(
    val widthFraction: Float,
    val heightFraction: Float,
    val showCenterDot: Boolean,
    val color: Long,
    val showTicks: Boolean
) : (g0.e_2) -> Unit {
    /**
     * The center line, the ring centers and the tick positions all come from the value of
     * drawScope.f(), so they scale together with the drawn area.
     */
    override fun invoke(drawScope: g0.e_2) {
        val centerX = d0.f_2.d(drawScope.f()) * widthFraction
        val centerY = d0.f_2.b(drawScope.f()) * heightFraction
        // maxRadius uses the same measure as centerX but a fixed factor of 0.42, so widthFraction
        // moves the dial without resizing it.
        val maxRadius = d0.f_2.d(drawScope.f()) * 0.42f
        val color = this.color
        if (showCenterDot) {
            g0.e_2.p(
                drawScope,
                e0.v_2.b(e0.v_2.d(color) * 0.55f, color),
                R3.l_2.n(centerX, 0f),
                R3.l_2.n(centerX, d0.f_2.b(drawScope.f())),
                drawScope.C(1.0f),
                0,
                null,
                0,
                496
            )
        }
        val strokeWidthPx = drawScope.C(1.0f)
        val dashLength = drawScope.C(2.0f)
        // The dash pattern is 2 on and 9 off, both converted through drawScope.C in the same way
        // as the 1.0 stroke width.
        val dashEffect = e0.j_2(
            DashPathEffect(floatArrayOf(dashLength, drawScope.C(9.0f)), 0.0f)
        )
        // The rings sit at 100%, 70% and 44% of maxRadius. Only the outer ring keeps the full
        // color factor; the inner two use 0.7.
        val radiusFractions = floatArrayOf(1f, 0.7f, 0.44f)
        for (i in 0 until 3) {
            val r = radiusFractions[i] * maxRadius
            // The box is 2r wide and 2.32r tall, with its top-left corner at (centerX−r,
            // centerY−1.16r), so every ring stays centered on (centerX, centerY). For example,
            // r=100 gives a 200×232 box.
            drawScope.A(
                e0.v_2.b(e0.v_2.d(color) * (if (i == 0) 1f else 0.7f), color),
                R3.l_2.n(centerX - r, centerY - 1.16f * r),
                j3.a_2.f0(r * 2.0f, 2.32f * r),
                1.0f,
                g0.i_2(strokeWidthPx, 0.0f, 0, 0, dashEffect, 14),
                null,
                3
            )
        }
        if (showTicks) {
            for (i in 0 until 12) {
                // Each step is 30°, and subtracting π/2 puts tick 0 straight up. Because y grows
                // downward, the ticks run clockwise.
                val angleInRadians = (i.toDouble() / 12.0 * 2.0 * 3.141592653589793 - 1.5707963267948966).toFloat().toDouble()
                val cos = cos(angleInRadians).toFloat()
                val sin = sin(angleInRadians).toFloat()
                val end = R3.l_2.n(
                    centerX + (maxRadius * cos),
                    centerY + ((maxRadius * 1.16f) * sin)
                )
                // Each tick runs from 95.5% to 100% of the outer ring, using the same 1.16
                // vertical stretch so it ends on the outer ellipse.
                val r = R3.l_2.n(
                    centerX + (maxRadius * 0.955f * cos),
                    centerY + ((maxRadius * 1.16f) * 0.955f * sin)
                )
                // i = 0, 3, 6 and 9 are the four cardinal ticks, drawn at the full factor; the
                // other eight use half.
                val isCardinal = i % 3 == 0
                g0.e_2.p(
                    drawScope,
                    e0.v_2.b(e0.v_2.d(color) * (if (isCardinal) 1.0f else 0.5f), color),
                    r,
                    end,
                    drawScope.C(1.0f),
                    0,
                    null,
                    0,
                    496
                )
            }
        }
    }
}
