package com.welnorio.app.books

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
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
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.AccountViewModel
import app.ask.PeriodicQuoteSource
import kotlinx.coroutines.launch

/**
 * The monthly book reader: opening, reading notes, cover and chapter atlas, then one page per
 * chapter and the follow-ups, under the reader bar with the chapter chip below. [quote] is
 * located once the list is laid out.
 */
@Composable
fun MonthlyBookPages(
    book: MonthlyBook,
    onBack: () -> Unit,
    quote: PeriodicQuoteSource? = null,
) {
    val chapters = remember(book) { MonthlyBookChapter.entries.filter { it.hasContent(book) } }
    val quoteList = remember(book) { PeriodicQuoteModel.monthly(book) }
    val quoteChapters = remember(quoteList) { quoteList.associateBy { it.id } }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The four items ahead of the chapters: opening, notes, cover and atlas.
    val headerCount = MONTHLY_HEADER_COUNT
    val topInsetPx = remember { mutableFloatStateOf(0f) }
    val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding().value
    // The monthly book names no cover material, so the plain bar and cover are drawn.
    val material: String? = null
    val host = rememberPeriodicQuote(false, book.id, quote != null, quoteList, listState) { chapterId, block ->
        YearBookStringDispatcher(1, chapters).invoke(chapterId, block) as Int?
    }
    LaunchedEffect(host, quote) { AnnualQuoteLocateEffect(quote, host).run() }
    // Root-relative tops of the events, written by the events chapter as it lays out.
    val eventTops = remember(book) { mutableStateMapOf<Int, Float>() }
    val jumpToEvent: (Int) -> Unit = { event ->
        scope.launch {
            val index = chapters.indexOf(MonthlyBookChapter.EVENTS).takeIf { it >= 0 } ?: return@launch
            listState.scrollToItem(headerCount + index)
            // Lets the chapter lay out before the event's offset is read.
            repeat(3) { withFrameNanos { } }
            val top = eventTops[event] ?: return@launch
            listState.animateScrollBy(top - topInsetPx.floatValue - 16f)
        }
    }
    val closingGroups = remember(book) { book.closingGroups() }
    val closingGroup = remember(book) { mutableIntStateOf(0) }
    val followupTopic = remember(book) { mutableStateOf<MonthlyFollowupTopic?>(null) }
    val exportsState = rememberPeriodicExports(false, book.id, PeriodicExports.monthlyFilename(book))
    val menuItems = exportsState.menuItems(context, scope)
    val coverAtTop = remember(listState) { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
    val (currentChapter, resumeChapter, showIndex) = rememberChapterIndex(book, listState, chapters, headerCount)
    // A follow-up question opens this book's follow-up sheet with the question written in.
    var askQuestion by remember(book) { mutableStateOf<String?>(null) }
    val ask: (String) -> Unit = { question -> askQuestion = question }
    val account = viewModel<AccountViewModel>().currentUser.collectAsState().value?.email.orEmpty()
    val barCollapsed = rememberReaderBarCollapsed(listState)
    Box(Modifier.fillMaxSize()) {
        CompositionLocalProvider(LocalPeriodicQuote provides host.environment { host.open(it) }) {
            BookReaderScaffold(
                topBar = { MonthlyBookMenuBar(onBack, material, barCollapsed, coverAtTop, menuItems, exportsState).Content() },
                bottomBar = {
                    MonthlyBookBottomBar(chapters, resumeChapter, scope, listState, currentChapter, showIndex, headerCount).Content()
                },
                showQuoteHint = host.enabled,
            ) { topInset ->
                val topInsetPxValue = with(LocalDensity.current) { topInset.toPx() }
                SideEffect { topInsetPx.floatValue = topInsetPxValue }
                BoxWithConstraints(Modifier.fillMaxSize()) {
                    // The opening fills 82% of the height below the status bar.
                    val cardHeight = (maxHeight.value - statusTop) * 0.82f
                    LazyColumn(
                        state = listState,
                        contentPadding = PaddingValues(top = topInset, bottom = 16.dp),
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        item(key = "opening") {
                            with(MonthlyBookSummaryItem(book, topInset, material, cardHeight)) { Content() }
                        }
                        item { MonthlyBookIntroItem(book).Invoke(this) }
                        item { MonthlyCoverItem(book, quoteChapters).Invoke(this) }
                        item { ChapterAtlasItem(chapters, scope, listState, headerCount).Invoke(this) }
                        // Chapter i sits at list index headerCount + i.
                        itemsIndexed(chapters) { index, chapter ->
                            MonthlyChapterPage(index + 1, chapter.title, chapter.readingTitle, chapters.size) {
                                ChapterContentItem(book, chapter, quoteChapters, jumpToEvent, eventTops).Invoke()
                            }
                        }
                        item { ClosingGroupsItem(closingGroups, closingGroup, ask, book, followupTopic).Invoke(this) }
                    }
                }
            }
        }
        ReaderAskSheet(askQuestion != null, { askQuestion = null }, { askQuestion = null }) {
            askQuestion?.let { question ->
                PeriodicFollowupScreen(false, book.id, book.yearLabel, { PeriodicAskHandler(book, 0).invoke(it) as String }, question, { askQuestion = null }, account, compact = true)
            }
        }
        PeriodicQuoteOverlays(host, false, book.id, book.yearLabel, { PeriodicAskHandler(book, 1).invoke(it) as String }, account)
        PeriodicExportsOverlay(exportsState)
    }
}

/** The follow-up sheet's question for a focus of [book] (the sheet opened from a question). */
internal fun monthlyQuestionFor(book: MonthlyBook, focus: PeriodicAskFocus): String = focus.monthlyQuestion(book)

/** The quote sheet's question for a focus of [book]. */
internal fun PeriodicAsk(book: MonthlyBook, focus: PeriodicAskFocus): String = focus.monthlyQuestion(book)

/** The items ahead of the monthly book's chapters: opening, notes, cover and atlas. */
internal const val MONTHLY_HEADER_COUNT = 4

/**
 * The list item of a quote's chapter ([key] its id) in the monthly reader, null where the chapter has
 * no item; the quote's block [index] does not move it.
 */
internal fun chapterQuoteIndex(@Suppress("UNUSED_PARAMETER") index: Int, key: String, chapters: List<MonthlyBookChapter>): Int? =
    chapters.indexOfFirst { it.key == key }.takeIf { it >= 0 }?.let { MONTHLY_HEADER_COUNT + it }
