package com.welnorio.app.books

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

private class AnnualBookPageContent(
    private val listState: LazyListState,
    private val book: AnnualBook,
    private val events: AnnualEventsBook?,
    private val statusTop: Float,
    private val material: String,
    private val quoteChapters: Map<String, PeriodicQuoteChapter>,
    private val chapters: List<AnnualBookChapter>,
    private val yearWord: String,
    private val scope: CoroutineScope,
    private val headerCount: Int,
    private val topInsetPx: MutableFloatState,
    private val eventsActions: AnnualEventsActions,
    private val onOpenYear: (Int) -> Unit,
    private val closingGroups: List<PeriodicClosingGroup>,
    private val closingGroup: MutableIntState,
    private val followupTopic: MutableState<AnnualFollowupTopic?>,
    private val followupGroupKey: MutableState<String?>,
    private val ask: (String) -> Unit,
) {
    @Composable
    operator fun invoke(topInset: Dp) {
        val density = LocalDensity.current
        // Converted to pixels because jump scrolling works in pixels and needs the same inset that
        // the list pads its top by.
        val topInsetPxValue = with(density) { topInset.toPx() }
        // Written in SideEffect so the shared state changes only after a composition commits,
        // never during composition itself.
        SideEffect {
            topInsetPx.value = topInsetPxValue
        }
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // The card fills 82% of the height below statusTop, with statusTop taken as dp. For
            // example, maxHeight 800 and statusTop 40 give (800 - 40) * 0.82 = 623.2.
            val cardHeight = (maxHeight.value - statusTop) * 0.82f
            // The top padding keeps the first item below the inset. Jump offsets subtract the same
            // inset value.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(
                    top = topInset,
                    start = 0.dp,
                    end = 0.dp,
                    bottom = 16.dp,
                ),
                modifier = Modifier.fillMaxSize(),
            ) {
                item(key = "opening") {
                    AnnualBookOpening(
                        book = book,
                        events = events,
                        cardHeight = cardHeight,
                        material = material,
                        topInset = topInset,
                    )
                }
                item {
                    AnnualEventsSummary(events = events)
                }
                item {
                    AnnualQuoteOverview(
                        book = book,
                        quoteChapters = quoteChapters,
                        events = events,
                    )
                }
                item {
                    AnnualChapterContents(
                        chapters = chapters,
                        events = events,
                        yearWord = yearWord,
                        scope = scope,
                        listState = listState,
                        headerCount = headerCount,
                    )
                }
                // Chapter i sits at list index headerCount + i only while headerCount equals the
                // four items above. Adding or removing one of them breaks chapter jumps.
                itemsIndexed(chapters) { index, chapter ->
                    AnnualChapterSection(
                        index = index,
                        chapter = chapter,
                        yearWord = yearWord,
                        chapters = chapters,
                        events = events,
                        book = book,
                        quoteChapters = quoteChapters,
                        eventsActions = eventsActions,
                    )
                }
                // The hint is only shown when it points past the book's own year.
                val nextYearHint = events?.nextYearHint?.takeIf { it.year > book.year }
                if (nextYearHint != null) {
                    // Placed after the chapters, so whether it appears never shifts chapter
                    // indices.
                    item(key = "next-year") {
                        AnnualNextYearCard(hint = nextYearHint, onOpenYear = onOpenYear)
                    }
                }
                item {
                    AnnualQuoteChapters(quoteChapters = quoteChapters, book = book)
                }
                item {
                    AnnualClosing(
                        closingGroups = closingGroups,
                        closingGroup = closingGroup,
                        ask = ask,
                        book = book,
                        followupTopic = followupTopic,
                        followupGroupKey = followupGroupKey,
                    )
                }
            }
        }
    }
}
