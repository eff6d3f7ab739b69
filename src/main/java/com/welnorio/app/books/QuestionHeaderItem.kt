package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import header.QuestionHeader
import app.theme2.AppDimens

/**
 * Shows the cast question and moment, padded below by AppDimens.headerGap.
 */
internal class QuestionHeaderItem(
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
        QuestionHeader(
            head.question,
            head.moment,
            androidx.compose.foundation.layout.a_2.n(X.n_2.a, 0.0f, 0.0f, 0.0f, AppDimens.headerGap, 7),
            composer,
            384,
            0
        )
    }
}
