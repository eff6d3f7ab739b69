package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import ask.QuoteHighlight
import app.theme2.AppDimens

class QuoteItemContent(
    private val items: List<DivinationQuote.Item>,
    private val quoteItems: List<DivinationQuote.Item>,
    private val quote: DivinationQuoteBinding,
    private val highlighted: L.h0_2<QuoteHighlight?>,
    private val positioned: L.h0_2<Boolean>,
) : Function4<LazyItemScope?, Int, L.m_2, Int, Unit> {
    override fun invoke(item: LazyItemScope?, index: Int, composer: L.m_2, changed: Int) {
        var dirty = changed
        // Unset argument bits are filled in: 4 or 2 from impl.g(item), 32 or 16 from
        // impl.e(index).
        if ((changed and 6) == 0) {
            dirty = (if ((composer as L.q_2).g(item)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as L.q_2).e(index)) 32 else 16)
        }
        // 146 is 2 | 16 | 128 under mask 0x93: both argument pairs must read 2 and 16 before
        // skipping.
        if ((dirty and 0x93) == 146) {
            val impl = composer as L.q_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        val item = this.items[index]
        val impl = composer as L.q_2
        impl.X(1143118310)
        // Reads the previous item from quoteItems, not items; index 0 yields null, so the first
        // item is never tight.
        val previousItem = this.quoteItems.getOrNull(index - 1)
        // Consecutive non-paragraph blocks sit closer together
        val tight = if (previousItem is DivinationQuote.Item.Block && item is DivinationQuote.Item.Block) {
            val paragraph = DivinationQuote.Style.Paragraph
            previousItem.spot.style != paragraph && item.spot.style != paragraph
        } else {
            false
        }
        // For example, two consecutive non-paragraph blocks get 13 instead of AppDimens.itemGap;
        // the first item gets 0.
        val topPadding = if (index == 0) 0.0f else if (tight) 13.0f else AppDimens.itemGap
        val modifier = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.c_2.d(X.n_2.a, 1.0f), 0.0f, topPadding, 0.0f, 0.0f, 13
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
        val readingId = this.quote.readingId
        val chapterTitle = this.quote.chapterTitle
        val highlight = `DivinationReaderPages$lambda$15`(this.highlighted)
        val onQuote = this.quote.onQuote
        impl.X(-1988919286)
        // A new callback setting positioned to true is built only when impl.M() yields L.l_2.a,
        // then kept via impl.h0.
        var onPositioned = impl.M()
        if (onPositioned === L.l_2.a) {
            onPositioned = { `DivinationReaderPages$lambda$19`(this.positioned, true) }
            impl.h0(onPositioned)
        }
        @Suppress("UNCHECKED_CAST")
        val onPositionedAction = onPositioned as () -> Unit
        impl.q(false)
        DivinationQuoteItem(item, readingId, chapterTitle, highlight, onQuote, onPositionedAction, impl, 196608)
        // impl.q(true) pairs with impl.b0(); the next impl.q(false) pairs with impl.X(1143118310).
        impl.q(true)
        impl.q(false)
    }
}
