package com.welnorio.app.books

import androidx.compose.runtime.Composable

@Composable
internal fun AnnualQuoteChapters(
    quoteChapters: Map<String, PeriodicQuoteChapter>,
    book: AnnualBook
) {
        // Without a quoted "actions" chapter, fall back to the book's own evidence.
        val chapter = quoteChapters["actions"]
            ?: PeriodicQuoteChapter("actions", "年度命书 · 本册盘面依据", mapOf(2 to book.evidence))
        // Only the spot group keyed 2 is shown, and the fallback chapter puts the book's evidence
        // under that same key.
        PeriodicClosingPage(chapter.spots(2), book.disclaimer)
}
