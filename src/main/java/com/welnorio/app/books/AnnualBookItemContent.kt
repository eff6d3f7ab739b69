package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda

/**
 * Row content for chapter items. Every item rendered through it must be an AnnualBookChapter, or
 * the cast below throws ClassCastException.
 */
class AnnualBookItemContent(
    private val items: List<Any>,
    private val yearWord: String,
    private val chapters: List<AnnualBookChapter>,
    private val events: AnnualEventsBook?,
    private val book: AnnualBook,
    private val quoteChapters: Map<String, PeriodicQuoteChapter>,
    private val eventsActions: AnnualEventsActions
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // If the caller gave no change info for an argument, it is compared here: 4 or 32 marks it
        // changed, 2 or 16 unchanged.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(lazyItemScope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when both arguments are marked unchanged and the composer allows skipping.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val chapter = items[index] as AnnualBookChapter
        composer.startReplaceGroup(774702822)
        // The number comes from numberOf with the same events and chapters as the atlas, so page
        // and atlas numbers match.
        MonthlyChapterPage(
            numberOf(events, chapters, chapter),
            chapter.title(yearWord),
            chapter.readingTitle(yearWord),
            chapters.size,
            rememberComposableLambda(
                -1507887357,
                true,
                AnnualChapterBody(events, book, chapter, quoteChapters, eventsActions, yearWord),
                composer,
                54
            ),
            composer,
            24576
        )
        composer.endReplaceGroup()
    }
}

internal class AnnualChapterBody(
    private val events: AnnualEventsBook?,
    private val book: AnnualBook,
    private val chapter: AnnualBookChapter,
    private val quoteChapters: Map<String, PeriodicQuoteChapter>,
    private val eventsActions: AnnualEventsActions,
    private val yearWord: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Books with yearly events get the events variant of the chapter.
        if (events != null) {
            // Separate group keys keep the two variants' slots apart when events switches between
            // null and non-null.
            composer.startReplaceGroup(-1795948602)
            AnnualEventsChapterContent(book, events, chapter, quoteChapters, eventsActions, yearWord, composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1795944961)
            AnnualChapterContent(book, chapter, quoteChapters, composer, 0)
            composer.endReplaceGroup()
        }
    }
}
