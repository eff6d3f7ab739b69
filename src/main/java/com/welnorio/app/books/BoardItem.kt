package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import app.divination.Board
import app.divination.CharacterCards
import app.divination.Gua
import app.divination.Liuyao
import app.divination.Qimen
import app.divination.Synastry
import divination.showHexagramCard
import divination.showMetalSection
import app.theme2.AppDimens

/**
 * Draws the chart matching the board's runtime type inside a full-width box padded below by
 * AppDimens.boardGap.
 */
internal class BoardItem(
    private val board: Board,
    private val head: CastHead,
) : Function3<LazyItemScope, L.m_2, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: L.m_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            val impl = composer as L.q_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        val modifier = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.c_2.d(X.n_2.a, 1.0f), 0.0f, 0.0f, 0.0f, AppDimens.boardGap, 7
        )
        // Box node with a top-start aligned child
        val measure = r.p_2.e(X.b_2.e, false)
        val impl = composer as L.q_2
        val keyHash = impl.P
        val localMap = impl.n()
        val materialized = X.a_2.d(composer, modifier)
        val factory = w0.j_2.b
        impl.b0()
        if (impl.O) {
            impl.m(factory)
        } else {
            impl.k0()
        }
        L.d_2.Y(composer, w0.j_2.f, measure)
        L.d_2.Y(composer, w0.j_2.e, localMap)
        val setKeyHash = w0.j_2.g
        // Runs when impl.O is set or impl.M() differs from the hash read before the node began.
        if (impl.O || impl.M() != keyHash) {
            g2.d_2.p(keyHash, impl, keyHash, setKeyHash)
        }
        L.d_2.Y(composer, w0.j_2.d, materialized)
        // Each branch brackets its call between impl.X with its own key and impl.q(false); keep
        // each pair balanced.
        when (board) {
            is Gua -> {
                impl.X(-1988956964)
                showHexagramCard(board.chart, head.numbers, composer, 0)
                impl.q(false)
            }
            is Qimen -> {
                impl.X(-1988954098)
                showMetalSection(board.pan, composer, 0)
                impl.q(false)
            }
            is Liuyao -> {
                impl.X(-1988951633)
                CharacterCards.renderStatChart(board.pan, composer, 0)
                impl.q(false)
            }
            else -> {
                // Synastry draws nothing; any other Board subtype throws here.
                if (board !is Synastry) {
                    throw B1.b_2.c(-1988958620, impl, false)
                }
                impl.X(-1988947207)
                impl.q(false)
            }
        }
        // Pairs with impl.b0() above, so it must follow every branch.
        impl.q(true)
    }
}
