package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * List item for the next-year card. It keeps no remembered state and only passes hint and
 * onOpenYear on.
 */
internal class AnnualNextYearItem(
    private val hint: AnnualNextYearHint,
    private val onOpenYear: (Int) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        AnnualNextYearCard(hint, onOpenYear, composer, 0)
    }
}
