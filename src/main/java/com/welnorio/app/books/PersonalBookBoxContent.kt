/*
 * Renders a book's scrolling body as one LazyColumn sized from the enclosing BoxWithConstraints.
 * The class holds the screen's shared state (scroll position, quote highlight and positioning
 * flag, bookmarks, recorded positions, chart reference). It hands that state, with a page height
 * computed from the box, to AlmanacEntry, whose result becomes the list's content builder. Calling
 * the object with a box scope is its only entry point.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ask.PeriodicQuoteSource
import kotlinx.coroutines.CoroutineScope
import app.books.ui.PageListSource

/**
 * Every argument is kept as a fixed field. The MutableState and MutableMap arguments are the
 * caller's own objects, so writes made by list items reach everyone else holding them.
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
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Page height: 82% of the space below the status bar
        val pageHeight = (boxScope.maxHeight.value - statusTop) * 0.82f
        // The top content padding reuses topPadding as dp, so the first item starts below that
        // offset. The 40 dp bottom padding leaves room after the last item. pageHeight does not
        // size the column itself; it only reaches the items through AlmanacEntry.
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                top = topPadding.dp,
                bottom = 40.dp
            ),
            content = AlmanacEntry(
                pageHeight, topPadding, listState, leadingKeys, document, chapters, profileTitle, scope, leadingCount, groupIntros,
                onQuote, highlightedQuote, quotePositioned, bookmarks, context, account, positions, chartReference,
            ) as LazyListScope.() -> Unit,
        )
    }
}
