package com.welnorio.app.books

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ask.PeriodicQuoteSource
import kotlinx.coroutines.CoroutineScope
import app.books.ui.PageListSource

/**
 * Builds the reading list: the leading items come first, then one item per chapter. The chapter
 * rows share state holders with the caller, so bookmark and highlight changes made there reach
 * every row.
 */
internal class PersonalBookBoxContent(
    private val statusTop: Float,
    private val topPadding: Float,
    private val listState: LazyListState,
    private val leadingKeys: List<String>,
    private val document: PersonalBookDocument,
    private val chapters: List<PersonalBookChapterPresentation>,
    private val profileTitle: String,
    private val scope: CoroutineScope,
    private val leadingCount: Int,
    private val groupIntros: Map<String, AtlasGroup>,
    private val onQuote: (PeriodicQuoteSource) -> Unit,
    private val highlightedQuote: MutableState<PeriodicQuoteSource?>,
    private val quotePositioned: MutableState<Boolean>,
    private val bookmarks: MutableState<List<PersonalBookBookmark>>,
    private val context: Context,
    private val account: String,
    private val positions: MutableMap<String, Float>,
    private val chartReference: MutableState<Pair<PageListSource, String>?>
) {
    /**
     * Worked example: maxHeight = 900 with
     * statusTop = 100 gives (900 − 100) × 0.82 = 656.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Page height: 82% of the space below the status bar
        val pageHeight = (boxScope.maxHeight.value - statusTop) * 0.82f
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                top = topPadding.dp,
                bottom = 40.dp
            )
        ) {
            // LazyColumn rejects duplicate keys. Leading keys must be unique and must not equal
            // any chapter id or "chapter-N" key.
            for (key in leadingKeys) {
                item(
                    key = key,
                    content = PersonalBookLeadingItem(
                        key,
                        document,
                        chapters,
                        pageHeight,
                        topPadding,
                        profileTitle,
                        chartReference,
                        leadingKeys,
                        scope,
                        listState,
                        leadingCount
                    )
                )
            }
            // A blank id at index 2 becomes "chapter-2". Two chapters with the same non-blank id
            // would still collide.
            items(
                count = chapters.size,
                // Chapters without an id fall back to a positional key
                key = { index ->
                    val id = chapters[index].id
                    if (id.isBlank()) "chapter-$index" else id
                },
                itemContent = sectionItemContent(PersonalBookSectionItems(
                    chapters,
                    groupIntros,
                    document,
                    onQuote,
                    quotePositioned,
                    bookmarks,
                    context,
                    account,
                    positions,
                    highlightedQuote,
                    chartReference
                ))
            )
        }
    }
}
