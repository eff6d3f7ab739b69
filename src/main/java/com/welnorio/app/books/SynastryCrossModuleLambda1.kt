/*
 * Draws the cross module as one full-width column whose children are spaced by Spacing.medium. The
 * pillar columns from SynastryCrossColumns always come first, then one of two branches chosen by
 * whether pairs is empty. The empty branch adds a single muted body sentence. The other branch
 * adds a legend row holding two swatch-and-caption rows, then a caption placed in the column under
 * that row. Every layout node follows the same call order: b0, then m(constructor) or k0 depending
 * on O, then the policy, locals, hash and modifier setters, with a matching q(true) closing it.
 */
package com.welnorio.app.books

import android.graphics.DashPathEffect
import chart.CrossPair
import app.divination.SynastryPan
import app.theme2.InkPalette
import theme.Spacing
import app.theme2.TextStyles

// 交叉模块：先画四柱交叉列；无任何合冲时给一行说明，否则给出图例（实线＝相合 · 相照，虚线＝相冲 / 刑害 · 拉扯）
@Suppress("UNCHECKED_CAST")
internal class SynastryCrossModuleLambda1(
    private val pan: SynastryPan,
    private val pairs: List<CrossPair>,
    private val ink: InkPalette,
) : h3.e_2<Any?, Any?, Any?> {

    /**
     * Casts the two arguments to the composer and an Int and delegates to the typed invoke, always
     * returning U2.z_2.a.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as L.m_2, (o1 as Number).toInt())
        return U2.z_2.a
    }

    fun invoke(composer: L.m_2, changed: Int) {
        // When the two low bits of changed equal 2 and D() reports true, R() is called and nothing
        // is emitted on this pass; any other flag value always runs the body.
        if ((changed and 3) == 2) {
            val skipping = composer as L.q_2
            if (skipping.D()) {
                skipping.R()
                return
            }
        }
        val modifier = X.n_2.a
        val columnModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
        val horizontal = X.b_2.r
        val columnArrangement = r.k_2.g(Spacing.medium)
        val columnPolicy = r.w_2.a(columnArrangement, horizontal, composer, 54)
        val composerImpl = composer as L.q_2
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.n()
        val columnMaterialized = X.a_2.d(composer, columnModifier)
        val constructor = w0.j_2.b
        composerImpl.b0()
        // O selects between m(constructor) and k0() when the node is opened; the same test is
        // repeated for every node below.
        if (composerImpl.O) {
            composerImpl.m(constructor)
        } else {
            composerImpl.k0()
        }
        val setPolicy = w0.j_2.f
        L.d_2.Y(composer, setPolicy, columnPolicy)
        val setLocals = w0.j_2.e
        L.d_2.Y(composer, setLocals, columnLocals)
        val setHash = w0.j_2.g
        // The hash setter runs only when O is set or M() returns something other than columnHash,
        // so an unchanged value is not written again.
        if (composerImpl.O || composerImpl.M() != columnHash) {
            g2.d_2.p(columnHash, composerImpl, columnHash, setHash)
        }
        val setModifier = w0.j_2.d
        L.d_2.Y(composer, setModifier, columnMaterialized)
        // Emitted before the branch, so the pillar columns appear whether or not any pair exists.
        SynastryCrossColumns(pan, composer, 0)
        if (pairs.isEmpty()) {
            // The two branches pass distinct keys to X, and each branch ends with q(false) closing
            // the group it opened.
            composerImpl.X(1758549531)
            K1.a_2.U("\u56db\u67f1\u5730\u652f\u4e24\u4e24\u7686\u65e0\u5408\u65e0\u51b2\u2014\u2014\u5f7c\u6b64\u4e0d\u76f8\u6d89\uff0c\u8fd9\u4e00\u5c42\u662f\u5e72\u51c0\u7684\u3002",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    F0.N_2.a(TextStyles.body.b(ink.muted), 0L, 0L, null, null, 0L, 3, 0L, null, null, 16744447), composer, 6, 0, 65534)
            composerImpl.q(false)
        } else {
            composerImpl.X(1758780729)
            val legendStyle = TextStyles.caption.b(ink.muted)
            val legendArrangement = r.k_2.g(Spacing.large)
            val vertical = X.b_2.o
            val legendPolicy = r.l0_2.b(legendArrangement, vertical, composer, 54)
            val legendHash = composerImpl.P
            val legendLocals = composerImpl.n()
            val legendMaterialized = X.a_2.d(composer, modifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.k0()
            }
            L.d_2.Y(composer, setPolicy, legendPolicy)
            L.d_2.Y(composer, setLocals, legendLocals)
            if (composerImpl.O || composerImpl.M() != legendHash) {
                g2.d_2.p(legendHash, composerImpl, legendHash, setHash)
            }
            L.d_2.Y(composer, setModifier, legendMaterialized)
            // Inside each swatch row, Spacing.small separates the swatch from its caption, while
            // the rows themselves are spaced by the legend's Spacing.large.
            val itemGap = Spacing.small
            val harmonyPolicy = r.l0_2.b(r.k_2.g(itemGap), vertical, composer, 54)
            val harmonyHash = composerImpl.P
            val harmonyLocals = composerImpl.n()
            val harmonyMaterialized = X.a_2.d(composer, modifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.k0()
            }
            L.d_2.Y(composer, setPolicy, harmonyPolicy)
            L.d_2.Y(composer, setLocals, harmonyLocals)
            if (composerImpl.O || composerImpl.M() != harmonyHash) {
                g2.d_2.p(harmonyHash, composerImpl, harmonyHash, setHash)
            }
            L.d_2.Y(composer, setModifier, harmonyMaterialized)
            // swatchWidth 22 is shared by both swatches; the other size argument differs, 1.5 here
            // and 2 for the clash swatch.
            val swatchWidth = 22f
            val harmonySwatch = androidx.compose.foundation.layout.c_2.o(modifier, swatchWidth, 1.5f)
            val shape = e0.O_2.a
            // The harmony swatch is a plain box filled with ink.harmony in shape e0.O_2.a, with no
            // draw lambda.
            r.p_2.a(androidx.compose.foundation.a_2.b(harmonySwatch, ink.harmony, shape), composer, 0)
            K1.a_2.U("\u76f8\u5408 \u00b7 \u76f8\u7167", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, legendStyle, composer, 6, 0, 65534)
            composerImpl.q(true)
            val clashPolicy = r.l0_2.b(r.k_2.g(itemGap), vertical, composer, 54)
            val clashHash = composerImpl.P
            val clashLocals = composerImpl.n()
            val clashMaterialized = X.a_2.d(composer, modifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.k0()
            }
            L.d_2.Y(composer, setPolicy, clashPolicy)
            L.d_2.Y(composer, setLocals, clashLocals)
            if (composerImpl.O || composerImpl.M() != clashHash) {
                g2.d_2.p(clashHash, composerImpl, clashHash, setHash)
            }
            L.d_2.Y(composer, setModifier, clashMaterialized)
            val clashSwatch = androidx.compose.foundation.layout.c_2.o(modifier, swatchWidth, 2f)
            // The draw lambda is kept in the composer. A new CanvasDrawLambda is built and stored
            // with h0 only when f(accent) reports a change or M() returns L.l_2.a. Otherwise the
            // stored instance is reused, so the canvas does not get a new lambda on every pass.
            composerImpl.X(1656827879)
            val accent = ink.accent
            val accentChanged = composerImpl.f(accent)
            var drawer = composerImpl.M()
            if (accentChanged || drawer === L.l_2.a) {
                drawer = CanvasDrawLambda(0, accent)
                composerImpl.h0(drawer)
            }
            val onDraw = drawer as h3.c_2<g0.e_2, U2.z_2>
            composerImpl.q(false)
            U1.b_2.f(clashSwatch, onDraw, composer, 6)
            K1.a_2.U("\u76f8\u51b2 / \u5211\u5bb3 \u00b7 \u62c9\u626f", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, legendStyle, composer, 6, 0, 65534)
            // This q(true) closes the clash row and the next one closes the legend row, so the
            // caption that follows is a child of the outer column, under the legend.
            composerImpl.q(true)
            composerImpl.q(true)
            K1.a_2.U("\u672a\u8fde\uff1d\u4e0d\u76f8\u6d89", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, legendStyle, composer, 6, 0, 65534)
            // Closes the group opened by X(1758780729); the final q(true) then closes the outer
            // column.
            composerImpl.q(false)
        }
        composerImpl.q(true)
    }

    companion object {
        @JvmStatic
        fun drawDashedLine(color: Long, drawScope: g0.e_2): U2.z_2 {
            return drawDashedLineBody(color, drawScope)
        }

        // 图例里的虚线：沿画布垂直中线横贯整个宽度
        private fun drawDashedLineBody(color: Long, drawScope: g0.e_2): U2.z_2 {
            // Both endpoints take b(f()) / 2 as their y and only x changes, so the stroke is
            // always horizontal; a scope whose b value is 2 puts it at y = 1.
            val height = d0.f_2.b(drawScope.f())
            val start = R3.l_2.n(0.0f, height / 2f)
            val end = R3.l_2.n(d0.f_2.d(drawScope.f()), d0.f_2.b(drawScope.f()) / 2f)
            val strokeWidth = drawScope.C(1.5f)
            // DashPathEffect takes alternating on and off lengths: C(4f) is drawn and C(3f)
            // skipped, repeating from phase 0, with a stroke width of C(1.5f).
            val intervals = floatArrayOf(drawScope.C(4f), drawScope.C(3f))
            g0.e_2.p(drawScope, color, start, end, strokeWidth, 0, e0.j_2(DashPathEffect(intervals, 0.0f)), 0, 464)
            return U2.z_2.a
        }
    }
}
