/*
 * Renders the closing page of a monthly book from the "actions" quote chapter and the book's
 * disclaimer.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ActionsQuoteItem(
    private val book: MonthlyBook,
    private val quoteChapters: Map<String, PeriodicQuoteChapter>
) {
    @Composable
    fun Invoke(item: LazyItemScope) {
        // With no "actions" chapter supplied, a fallback is built with the book's evidence stored
        // as unit 2, the same index passed to spots below.
        val quoteChapter = quoteChapters["actions"] ?: PeriodicQuoteChapter(
            id = "actions",
            title = "月度命书 · 本册盘面依据",
            units = mapOf(2 to book.evidence)
        )
        PeriodicClosingPage(quoteChapter.spots(2), book.disclaimer)
    }
}
