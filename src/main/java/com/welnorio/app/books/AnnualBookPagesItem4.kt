package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * List item for the chapter atlas. A chapter's list position is its index plus headerCount.
 */
internal class AnnualBookPagesItem4(
    private val chapters: List<AnnualBookChapter>,
    private val events: AnnualEventsBook?,
    private val yearWord: String,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val headerCount: Int
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this item.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.startReplaceGroup(-529204392)
        // The numbering lambda is rebuilt only when events or chapters is a new instance, so
        // AnnualAtlas otherwise gets the same callback back.
        val numberChanged = composer.changedInstance(events) or composer.changedInstance(chapters)
        var chapterNumber = composer.rememberedValue()
        if (numberChanged || chapterNumber === Composer.Empty) {
            chapterNumber = { chapter: AnnualBookChapter -> numberOf(events, chapters, chapter) }
            composer.updateRememberedValue(chapterNumber)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-529203630)
        val scrollChanged = composer.changedInstance(scope) or composer.changed(listState)
        var scrollToChapter = composer.rememberedValue()
        if (scrollChanged || scrollToChapter === Composer.Empty) {
            // Chapter index i scrolls to list item headerCount + i; with 3 header items, chapter 0
            // is item 3.
            val scroll: (Int) -> Unit = { index ->
                scope.launch { listState.scrollToItem(headerCount + index) }
            }
            scrollToChapter = scroll
            composer.updateRememberedValue(scrollToChapter)
        }
        composer.endReplaceGroup()
        // The casts hold because both slots were only ever filled with lambdas of these types.
        @Suppress("UNCHECKED_CAST")
        AnnualAtlas(
            chapters,
            chapterNumber as (AnnualBookChapter) -> Int,
            yearWord,
            scrollToChapter as (Int) -> Unit,
            composer,
            0
        )
    }
}
