/*
 * Draws one row, spaced by Spacing.medium, describing both people. The person helper is called for
 * pan.first with pan.firstLabel(), then a separator caption in ink.faint is drawn, then the helper
 * is called for pan.second with pan.secondLabel(). The row node is opened with the same b0, m or
 * k0 and setter sequence as the other hero lambdas and is closed by q(true).
 */
package com.welnorio.app.books

import app.divination.SynastryPan
import app.theme2.InkPalette
import theme.Spacing
import app.theme2.TextStyles

// 人名下方一行：两人各自的信息，中间以 ◦ 分隔
internal class SynastryHeroLambda2(
    private val pan: SynastryPan,
    private val ink: InkPalette,
) : h3.e_2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as L.m_2, (o1 as Number).toInt())
        return U2.z_2.a
    }

    /**
     * Returns without emitting when the two low bits of changed equal 2 and D() is true; otherwise
     * the whole row is emitted again.
     */
    fun invoke(composer: L.m_2, changed: Int) {
        if ((changed and 3) == 2) {
            val skipping = composer as L.q_2
            if (skipping.D()) {
                skipping.R()
                return
            }
        }
        val vertical = X.b_2.o
        val arrangement = r.k_2.g(Spacing.medium)
        val modifier = X.n_2.a
        val policy = r.l0_2.b(arrangement, vertical, composer, 54)
        val composerImpl = composer as L.q_2
        val hash = composerImpl.P
        val locals = composerImpl.n()
        val materialized = X.a_2.d(composer, modifier)
        val constructor = w0.j_2.b
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(constructor)
        } else {
            composerImpl.k0()
        }
        L.d_2.Y(composer, w0.j_2.f, policy)
        L.d_2.Y(composer, w0.j_2.e, locals)
        val setHash = w0.j_2.g
        if (composerImpl.O || composerImpl.M() != hash) {
            g2.d_2.p(hash, composerImpl, hash, setHash)
        }
        L.d_2.Y(composer, w0.j_2.d, materialized)
        `SynastryHero$lambda$48$person`(ink, pan.firstLabel(), pan.first, composer, 0)
        K1.a_2.U("\u25e6", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.caption.b(ink.faint),
                composer, 6, 0, 65534)
        `SynastryHero$lambda$48$person`(ink, pan.secondLabel(), pan.second, composer, 0)
        composerImpl.q(true)
    }
}
