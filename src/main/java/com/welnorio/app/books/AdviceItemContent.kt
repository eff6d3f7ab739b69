package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import app.ask.AdviceBlock
import app.ask.HintRenderer
import app.theme2.AppDimens

/**
 * Lays out each AdviceBlock full width, with AppDimens.itemGap above every block but the first.
 */
class AdviceItemContent(
    private val items: List<AdviceBlock>,
) : Function4<LazyItemScope?, Int, L.m_2, Int, Unit> {
    override fun invoke(item: LazyItemScope?, index: Int, composer: L.m_2, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if ((composer as L.q_2).g(item)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as L.q_2).e(index)) 32 else 16)
        }
        // Same skip test as quote items: 146 is 2 | 16 | 128 under mask 0x93.
        if ((dirty and 0x93) == 146) {
            val impl = composer as L.q_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        val item = this.items[index]
        val impl = composer as L.q_2
        impl.X(1143919195)
        val modifier = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.c_2.d(X.n_2.a, 1.0f),
            0.0f,
            if (index == 0) 0.0f else AppDimens.itemGap,
            0.0f,
            0.0f,
            13
        )
        val measure = r.p_2.e(X.b_2.e, false)
        val currentCompositeKeyHash = impl.P
        val localMap = impl.n()
        val materialized = X.a_2.d(impl, modifier)
        val factory = w0.j_2.b
        impl.b0()
        if (impl.O) {
            impl.m(factory)
        } else {
            impl.k0()
        }
        L.d_2.Y(impl, w0.j_2.f, measure)
        L.d_2.Y(impl, w0.j_2.e, localMap)
        val set = w0.j_2.g
        if (impl.O || impl.M() != currentCompositeKeyHash) {
            g2.d_2.p(currentCompositeKeyHash, impl, currentCompositeKeyHash, set)
        }
        L.d_2.Y(impl, w0.j_2.d, materialized)
        HintRenderer.levelPattern(item, false, false, null, impl, 0, 14)
        // impl.q(true) pairs with impl.b0(); impl.q(false) then pairs with impl.X(1143919195).
        impl.q(true)
        impl.q(false)
    }
}
