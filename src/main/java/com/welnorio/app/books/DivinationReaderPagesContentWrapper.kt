/*
 * Wraps composable content so that it is skipped when the incoming change flags allow it and the
 * composer is skipping.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composer

internal class DivinationReaderPagesContentWrapper(
    private val content: Function2<Composer, Int, Unit>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // In every other case the content runs, with fixed flags 6 instead of the caller's.
        content(composer, 6)
    }
}
