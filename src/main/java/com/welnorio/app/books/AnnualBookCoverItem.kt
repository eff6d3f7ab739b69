/*
 * Draws the cover page from the "cover" quote chapter, which getValue requires to exist. The last
 * argument is true when there is no events book.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 年度命书封面页。
 */
@Composable
internal fun LazyItemScope.AnnualBookCoverItem(
    book: AnnualBook,
    quoteChapters: Map<String, PeriodicQuoteChapter>,
    events: AnnualEventsBook?,
) {
    AnnualCoverPage(book, quoteChapters.getValue("cover"), events == null)
}
