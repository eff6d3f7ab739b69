/*
 * Lays out names a and b in a row with a smaller accent separator between them, sizing both names
 * from the box scope. The size is (d() - 40) / letters clamped to 20–34, where letters is the
 * combined name length but at least 1. With d() = 300 and names of 2 and 3 characters, 260 / 5 =
 * 52 becomes 34, and with 12 characters it is about 21.7. With d() = 200 and 12 characters, 13.3
 * is raised to 20.
 */
package com.welnorio.app.books

import app.theme2.InkPalette
import theme.Spacing

// 顶部人名：甲 ✕ 乙，衬线大字；字号按可用宽度与两人名字总字数算，限定在 20–34 之间
internal class SynastryHeroLambda(
    private val a: String,
    private val b: String,
    private val ink: InkPalette,
) : h3.f_2<Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        invoke(o as r.u_2, o1 as L.m_2, (o2 as Number).toInt())
        return U2.z_2.a
    }

    fun invoke(boxScope: r.u_2, composer: L.m_2, changed: Int) {
        // If the bits masked by 6 are clear, dirty adds 4 when g(boxScope) is true and 2
        // otherwise, so the skip test below also reflects the box scope.
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as L.q_2).g(boxScope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18) {
            val skipping = composer as L.q_2
            if (skipping.D()) {
                skipping.R()
                return
            }
        }
        val length = a.length
        val total = b.length + length
        // Guards the division when both names are empty.
        val letters = if (total < 1) 1 else total
        val nameSize = m3.e_2.h(((boxScope as r.v_2).d() - 40.0f) / letters, 20.0f, 34.0f)
        val vertical = X.b_2.o
        val arrangement = r.k_2.g(Spacing.small)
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
        K1.a_2.U(a, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                serif(nameSize).b(ink.heading), composer, 0, 3456, 53246)
        // The separator uses a fixed size of 16 in ink.accent, so it does not scale with nameSize,
        // and a_2.h shifts it by -2.
        val crossStyle = serif(16.0f).b(ink.accent)
        K1.a_2.U("\u2715", androidx.compose.foundation.layout.a_2.h(0.0f, -2f, 1, modifier), 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, crossStyle, composer, 54, 0, 65532)
        K1.a_2.U(b, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                serif(nameSize).b(ink.heading), composer, 0, 3456, 53246)
        composerImpl.q(true)
    }
}
