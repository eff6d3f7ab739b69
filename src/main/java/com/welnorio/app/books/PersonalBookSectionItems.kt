/*
 * Builds the section for one lazy-list row by taking the chapter at the row index and wiring its
 * callbacks to shared state. Quote positioning, bookmarks, full-chart requests and item positions
 * all go out through the MutableState and MutableMap fields, so the list's owner sees the changes.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ask.PeriodicQuoteSource
import app.books.ui.PageListSource

internal class PersonalBookSectionItems(
    private val chapters: List<PersonalBookChapterPresentation>,
    private val groupIntros: Map<String, AtlasGroup>,
    private val document: PersonalBookDocument,
    private val onQuote: (PeriodicQuoteSource) -> Unit,
    private val quotePositioned: MutableState<Boolean>,
    private val bookmarks: MutableState<List<PersonalBookBookmark>>,
    private val context: Context,
    private val account: String,
    private val positions: MutableMap<String, Float>,
    private val highlightedQuote: MutableState<PeriodicQuoteSource?>,
    private val chartReference: MutableState<Pair<PageListSource, String>?>
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // The index must lie within chapters, so the list's item count has to match chapters.size,
        // or this throws IndexOutOfBoundsException.
        val presentation = chapters[index]
        // The highlighted quote is passed only when its chapterId equals this chapter's id,
        // otherwise null. Bookmarks are narrowed to this chapter and reduced to a set of
        // fingerprints, so duplicates collapse. The chart title for number 3 and plainTitle
        // "Origins" is "第3章 · Origins".
        PersonalBookChapterSection(
            presentation = presentation,
            groupIntro = groupIntros[presentation.id],
            chart = document.chart,
            documentId = document.id,
            onQuote = onQuote,
            activeQuoteId = highlightedQuote.value
                ?.takeIf { highlightedQuote.value?.chapterId == presentation.id },
            onOpeningPositioned = { quotePositioned.value = true },
            onOpenFullChart = { section ->
                val title = "第${presentation.number}章 · ${presentation.plainTitle}"
                chartReference.value = section to title
            },
            bookmarkedFingerprints = bookmarks.value
                .filter { it.chapterId == presentation.id }
                .map { it.fingerprint }
                .toSet(),
            onToggleBookmark = { unit ->
                toggleBookmark(
                    context = context,
                    account = account,
                    document = document,
                    bookmarks = bookmarks,
                    bookmark = PersonalBookBookmark.of(presentation, unit)
                )
            },
            onPosition = KeyedValueAction(positions, 0) as (String, Float) -> Unit
        )
    }
}
