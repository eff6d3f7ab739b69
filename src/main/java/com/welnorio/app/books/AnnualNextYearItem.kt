/*
 * Renders the next-year card as a list item from the hint and the open-year callback, ignoring the
 * item scope.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AnnualNextYearItem(
    private val hint: AnnualNextYearHint,
    private val onOpenYear: (Int) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        AnnualNextYearCard(hint, onOpenYear)
    }
}
