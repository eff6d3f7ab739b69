package com.welnorio.app.books

import app.theme2.DarkThemeUtils
import app.theme2.TextStyles

/**
 * Draws meta in a grey chosen by DarkThemeUtils.isDarkTheme; a null meta emits nothing.
 */
internal class DivinationReaderPagesMetaContent(
    private val meta: String?,
) : Function2<L.m_2, Int, Unit> {
    override fun invoke(composer: L.m_2, changed: Int) {
        // Returns early without drawing only when the low two bits of changed equal 2 and impl.D()
        // holds.
        if ((changed and 3) == 2) {
            val impl = composer as L.q_2
            if (impl.D()) {
                impl.R()
                return
            }
        }
        if (meta != null) {
            val style = TextStyles.bodyMedium.withColor(
                e0.O_2.d(if (DarkThemeUtils.isDarkTheme(composer)) 0xFF989993 else 0xFF666863)
            )
            // Single line, ellipsized at the end
            K1.a_2.U(meta, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer, 0, 3120, 55294)
        }
    }
}
