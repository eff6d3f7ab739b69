package com.welnorio.app.books

internal class DivinationReaderPagesContentWrapper(
    private val content: Function2<L.m_2, Int, Unit>,
) : Function2<L.m_2, Int, Unit> {
    override fun invoke(composer: L.m_2, changed: Int) {
        if ((changed and 3) == 2) {
            val impl = composer as L.q_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        // Passes a fixed 6 as changed, so content never sees the caller's bits.
        content(composer, 6)
    }
}
