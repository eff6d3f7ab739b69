/*
 * Shows a yearly book as one scrolling reader and numbers its chapters. From the book it derives
 * the events view, the chapters that have content and the quotes, and shares one list state among
 * chapter jumps, the chapter chip, the bar collapse and the cover test. The list's items come from
 * AlmanacEntry, with each shown chapter placed at the header count plus its index in the filtered
 * chapter list. The ask sheet, quote overlays and exports overlay are drawn in the same box after
 * the scaffold, so they sit above it.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.AccountViewModel
import app.ask.PeriodicQuoteSource
import kotlinx.coroutines.launch

/** A chapter's one-based number: its place among the shown chapters in an events book, its fixed number otherwise. */
internal fun numberOf(events: AnnualEventsBook?, chapters: List<AnnualBookChapter>, chapter: AnnualBookChapter): Int =
    if (events != null) chapters.indexOf(chapter) + 1 else chapter.number

/**
 * The annual book reader: opening, summary, overview and contents, then one item per chapter, the
 * next-year card, the quoted evidence and the follow-ups, under the reader bar with the chapter chip
 * below. [quote] is located once the list is laid out; [openMonthly] and [openYear] open the linked
 * books.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AnnualBookPages(
    book: AnnualBook,
    onBack: () -> Unit,
    quote: PeriodicQuoteSource? = null,
    openMonthly: (() -> Unit)? = null,
    openYear: (Int) -> Unit = {},
) {
    // Remembered per book; where from gives null, the year word falls back to a fixed word and
    // chapters keep their fixed numbers.
    val events = remember(book) { AnnualEventsBook.from(book) }
    val now = remember { AnnualMonthState.now() }
    val yearWord = events?.yearWord(now) ?: "今年"
    // Keeps enum order but drops empty chapters, so list positions and events-book numbers follow
    // this filtered list: if the second entry is dropped, the third becomes index 1 and is
    // numbered 2.
    val chapters = remember(book, events) { AnnualBookChapter.entries.filter { it.hasContent(book, events) } }
    val quoteList = remember(book) { PeriodicQuoteModel.annual(book) }
    // associateBy keeps the last quote chapter for a repeated id.
    val quoteChapters = remember(quoteList) { quoteList.associateBy { it.id } }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The four items ahead of the chapters: opening, summary, overview and contents.
    val headerCount = ANNUAL_HEADER_COUNT
    // Stays 0 until the scaffold content's SideEffect writes the measured inset, so a jump made
    // before that subtracts no inset.
    val topInsetPx = remember { mutableFloatStateOf(0f) }
    // A dp value, not pixels; it is only used in the cover height below.
    val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding().value
    // The annual book names no cover material, so the plain bar and cover are drawn.
    val material: String? = null
    // Recreated when the book changes, so target tops of an earlier book are never reused.
    val targetTops = remember(book) { mutableStateMapOf<String, Float>() }
    val reveal = remember(book) { AnnualReveal() }
    // A quote's chapter id names the book chapter it sits in; ids of other parts have no item.
    val host = rememberPeriodicQuote(true, book.id, quote != null, quoteList, listState) { chapterId, block ->
        YearBookStringDispatcher(0, chapters).invoke(chapterId, block) as Int?
    }
    // Relaunched whenever the host or the quote changes, so a new quote is located again.
    LaunchedEffect(host, quote) { AnnualQuoteLocateEffect(quote, host).run() }
    val eventsActions = remember(book, targetTops, reveal, openMonthly) {
        AnnualEventsActions(now, targetTops, reveal, { target ->
            scope.launch {
                // A target whose chapter is not among the shown chapters gives no scroll at all.
                val index = chapters.indexOf(target.chapter).takeIf { it >= 0 } ?: return@launch
                // Reveals the month, scrolls to the chapter item, waits three frames, then
                // animates by the target's top less the inset and 16: top 900 and inset 120 scroll
                // by 764. Without a key or a stored top it stops at the chapter.
                jumpToTarget(target, listState, headerCount, index, reveal, targetTops, 16f, topInsetPx)
            }
        }, openMonthly)
    }
    val closingGroups = remember(book, events) { book.closingGroups(events) }
    // The picked closing group's index, starting at the first group and reset for each book.
    val closingGroup = remember(book) { mutableIntStateOf(0) }
    val followupTopic = remember(book) { mutableStateOf<AnnualFollowupTopic?>(null) }
    val followupGroupKey = remember(book) { mutableStateOf<String?>(null) }
    val exportsState = rememberPeriodicExports(true, book.id, PeriodicExports.annualFilename(book))
    val menuItems = exportsState.menuItems(context, scope)
    val coverAtTop = remember(listState) { derivedStateOf { BookReaderSupplier(listState, 1).invoke() as Boolean } }
    val (currentChapter, resumeChapter, showIndex) = rememberChapterIndex(book, listState, chapters, headerCount) {
        BookListThunk(listState, 0, chapters).invoke() as AnnualBookChapter?
    }
    // A follow-up question opens this book's follow-up sheet with the question written in.
    var askQuestion by remember(book) { mutableStateOf<String?>(null) }
    // Any string, even empty, makes askQuestion non-null and so opens the ask sheet below.
    val ask: (String) -> Unit = { question -> askQuestion = question }
    // An empty string when no user is signed in.
    val account = viewModel<AccountViewModel>().currentUser.collectAsState().value?.email.orEmpty()
    val barCollapsed = rememberReaderBarCollapsed(listState)
    // Later children of this box draw over the scaffold.
    Box(Modifier.fillMaxSize()) {
    CompositionLocalProvider(LocalPeriodicQuote provides host.environment { host.open(it) }) {
    BookReaderScaffold(
        topBar = { AnnualBookTopBarContent(onBack, material, barCollapsed, coverAtTop, menuItems, exportsState) },
        bottomBar = {
            AnnualBookBottomBarContent(chapters, resumeChapter, scope, listState, currentChapter, yearWord, events, showIndex, headerCount)
        },
        showQuoteHint = host.enabled,
    ) { topInset ->
        val onOpenYear = openYear
        val density = LocalDensity.current
        // The inset comes in dp; jumps compare it with pixel offsets, so it is converted here.
        val topInsetPxValue = with(density) { topInset.toPx() }
        SideEffect(BookScrollThresholdSupplier(topInsetPxValue, topInsetPx, 0) as () -> Unit)
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // The cover takes 82% of the height left under the status bar: 800 dp tall with a 24
            // dp bar gives 636.32 dp.
            val cardHeight = (maxHeight.value - statusTop) * 0.82f
            // Top padding equal to the bar's inset lets the first item start below the bar while
            // scrolling under it.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(
                    top = topInset,
                    start = 0.dp,
                    end = 0.dp,
                    bottom = 16.dp,
                ),
                modifier = Modifier.fillMaxSize(),
                content = AlmanacEntry(cardHeight, topInset.value, listState, book, events, yearWord, quoteChapters, chapters, material, scope,
                    eventsActions, onOpenYear, closingGroups, closingGroup, ask, followupTopic, followupGroupKey, headerCount) as LazyListScope.() -> Unit,
            )
        }
    }
}
    // Dismissing or closing the sheet both clear the question, which hides it.
    ReaderAskSheet(askQuestion != null, { askQuestion = null }, { askQuestion = null }) {
        askQuestion?.let { question ->
            PeriodicFollowupScreen(true, book.id, book.yearLabel, { AnnualBookQuestionDispatcher(book, 0).invoke(it) as String }, question, { askQuestion = null }, account, compact = true)
        }
    }
    // Drawn after the ask sheet, so these overlays lie above it.
    PeriodicQuoteOverlays(host, true, book.id, book.yearLabel, { AnnualBookQuestionDispatcher(book, 1).invoke(it) as String }, account)
    PeriodicExportsOverlay(exportsState)
    }
}
