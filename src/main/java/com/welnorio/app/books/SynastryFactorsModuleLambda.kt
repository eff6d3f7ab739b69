/*
 * Shows pan's factors in one of two layouts. When pan.factors supplies items, they are laid out in
 * a Spacing.large column (null factors or null items falls back to V2.v_2.e). The column holds a
 * harmony group of kind he, a clash group of kind chong whose title marks its middle dot in
 * ink.accent, and, only if any info items exist, one caption line built from their labels; items
 * of any other kind are not drawn. Otherwise each string of pan.factors.lines, or the fallback
 * when lines is null, becomes a Factor with null other fields and is shown as one untitled group.
 */
package com.welnorio.app.books

import app.divination.Factor
import app.divination.SynastryPan
import app.theme2.InkPalette
import theme.Spacing
import app.theme2.TextStyles

// 缘分项：按 he / chong 分成亲和与拉扯两组，info 项并成一行小字；没有分好类的条目时，把纯文字条目作为一组列出
@Suppress("UNCHECKED_CAST")
internal class SynastryFactorsModuleLambda(
    private val pan: SynastryPan,
    private val ink: InkPalette,
) : h3.e_2<Any?, Any?, Any?> {

    /**
     * Casts both arguments and delegates to the typed invoke, returning U2.z_2.a.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as L.m_2, (o1 as Number).toInt())
        return U2.z_2.a
    }

    fun invoke(composer: L.m_2, changed: Int) {
        if ((changed and 3) == 2) {
            val skipping = composer as L.q_2
            if (skipping.D()) {
                skipping.R()
                return
            }
        }
        val factors = pan.factors
        var items: Collection<*>? = if (factors != null) factors.items else null
        // The same fallback serves twice: when items is missing here, and in the else branch when
        // lines is missing.
        var fallback: Collection<*> = V2.v_2.e
        if (items == null) {
            items = fallback
        }
        if (!items.isEmpty()) {
            val composerImpl = composer as L.q_2
            composerImpl.X(1418875174)
            val arrangement = r.k_2.g(Spacing.large)
            val modifier = X.n_2.a
            val policy = r.w_2.a(arrangement, X.b_2.q, composerImpl, 6)
            val hash = composerImpl.P
            val locals = composerImpl.n()
            val materialized = X.a_2.d(composerImpl, modifier)
            val constructor = w0.j_2.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.k0()
            }
            L.d_2.Y(composerImpl, w0.j_2.f, policy)
            L.d_2.Y(composerImpl, w0.j_2.e, locals)
            val setHash = w0.j_2.g
            if (composerImpl.O || composerImpl.M() != hash) {
                g2.d_2.p(hash, composerImpl, hash, setHash)
            }
            L.d_2.Y(composerImpl, w0.j_2.d, materialized)
            val harmonyTitle = F0.f_2("\u4eb2\u548c\u7684\u529b", null, 6)
            val harmony = ArrayList<Factor>()
            // Each of the three passes over items casts every element to Factor, so a non-Factor
            // entry throws ClassCastException; kinds are matched by exact string equality.
            for (item in items) {
                if ((item as Factor).kind == "he") {
                    harmony.add(item)
                }
            }
            // The harmony and clash groups differ in the fourth argument (false here, true for
            // clash), in their titles and in their empty-group text.
            FactorGroup(pan, harmonyTitle, harmony, false,
                    "\u8fd9\u76d8\u6ca1\u6311\u51fa\u73b0\u6210\u7684\u4eb2\u548c\u9879\u2014\u2014\u4eb2\u8fd1\u8981\u9760\u5904\u51fa\u6765\u3002",
                    composerImpl, 27696)
            // 标题中间的“·”用强调色
            val builder = F0.c_2()
            builder.c("\u62c9\u626f\u7684\u529b ")
            // The span opened by e is closed in finally with the index e returned, so only the
            // middle dot takes the accent colour, even if appending throws.
            val styleIndex = builder.e(F0.D_2(ink.accent, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                    65534))
            try {
                builder.c("\u00b7")
            } finally {
                builder.d(styleIndex)
            }
            builder.c(" \u4e5f\u8981\u770b\u89c1")
            val clashTitle = builder.f()
            val clash = ArrayList<Factor>()
            for (item in items) {
                if ((item as Factor).kind == "chong") {
                    clash.add(item)
                }
            }
            FactorGroup(pan, clashTitle, clash, true,
                    "\u6ca1\u6709\u660e\u663e\u7684\u62c9\u626f\u9879\u2014\u2014\u8fd9\u4e00\u5c42\u662f\u5e72\u51c0\u7684\u3002",
                    composerImpl, 27648)
            val info = ArrayList<Factor>()
            for (item in items) {
                if ((item as Factor).kind == "info") {
                    info.add(item)
                }
            }
            composerImpl.X(-210817091)
            if (!info.isEmpty()) {
                composerImpl.X(-210814884)
                // The label transform is cached: PanLabelLambda is rebuilt and stored with h0 only
                // when i(pan) reports a change or M() returns L.l_2.a.
                val panChanged = composerImpl.i(pan)
                var labeler = composerImpl.M()
                if (panChanged || labeler === L.l_2.a) {
                    labeler = PanLabelLambda(pan, 0)
                    composerImpl.h0(labeler)
                }
                val transform = labeler as h3.c_2<Factor, CharSequence>
                composerImpl.q(false)
                // The info factors, a separator string and the cached transform go to R0, and its
                // result is drawn as one caption in ink.muted.
                K1.a_2.U(V2.m_2.R0(info, "\u3000", null, null, transform, 30), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, TextStyles.caption.b(ink.muted), composerImpl, 0, 0, 65534)
            }
            B1.b_2.s(composerImpl, false, true, false)
        } else {
            val composerImpl = composer as L.q_2
            composerImpl.X(1419735703)
            val panFactors = pan.factors
            val lines: ArrayList<*>? = if (panFactors != null) panFactors.lines else null
            if (lines != null) {
                fallback = lines
            }
            val converted = ArrayList<Factor>(V2.o_2.B0(fallback, 10))
            // This branch runs only when items was empty, so fallback here is either
            // pan.factors.lines or V2.v_2.e; each element is cast to String.
            for (line in fallback as Collection<String>) {
                converted.add(Factor(line, null, null))
            }
            // Passes no title and an empty string as the empty-group text, unlike the two titled
            // groups above.
            FactorGroup(pan, null, converted, false, "", composerImpl, 27696)
            composerImpl.q(false)
        }
    }

    companion object {
        @JvmStatic
        fun factorLabel(pan: SynastryPan, factor: Factor): CharSequence {
            return factorLabelBody(pan, factor)
        }

        /**
         * Label text comes from pan.labelOf with the factor's key; factorLabel only forwards here.
         */
        private fun factorLabelBody(pan: SynastryPan, factor: Factor): CharSequence {
            return pan.labelOf(factor.key)
        }
    }
}
