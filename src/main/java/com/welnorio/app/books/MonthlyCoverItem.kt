/*
 * Renders the cover page from the book and its "cover" quote chapter.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MonthlyCoverItem(
    private val book: MonthlyBook,
    private val quoteChapters: Map<String, PeriodicQuoteChapter>
) {
    @Composable
    fun Invoke(item: LazyItemScope) {
        // getValue throws NoSuchElementException when quoteChapters has no "cover" entry, because
        // no fallback chapter is built here.
        MonthlyCoverPage(
            book = book,
            quoteChapter = quoteChapters.getValue("cover")
        )
    }
}
