package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class AnnualActionsFooter(
    private val quoteChapters: Map<String, PeriodicQuoteChapter>,
    private val book: AnnualBook
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Without a quoted "actions" chapter, fall back to the book's own evidence.
        val chapter = quoteChapters["actions"]
            ?: PeriodicQuoteChapter("actions", "年度命书 · 本册盘面依据", mapOf(2 to book.evidence))
        // Only the spot group keyed 2 is shown, and the fallback chapter puts the book's evidence
        // under that same key.
        PeriodicClosingPage(chapter.spots(2), book.disclaimer, composer, 0)
    }
}
