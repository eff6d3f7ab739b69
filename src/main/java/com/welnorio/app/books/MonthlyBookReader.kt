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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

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
    val coverAtTop = remember(listState) { derivedStateOf { BookReaderSupplier(listState, 2).invoke() as Boolean } }
    val (currentChapter, resumeChapter, showIndex) = rememberChapterIndex(book, listState, chapters, headerCount) {
        BookListThunk(listState, 1, chapters).invoke() as MonthlyBookChapter?
    }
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
                SideEffect(BookScrollThresholdSupplier(topInsetPxValue, topInsetPx, 1) as () -> Unit)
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

/** The monthly reader's cover test: the opening is the first visible item. */
internal fun isPageVisible(listState: LazyListState): Boolean = listState.firstVisibleItemIndex == 0

/** The monthly reader's inset, in pixels, for the event jumps that scroll below the bar. */
internal fun updateTopInset(topInsetPxValue: Float, topInsetPx: MutableFloatState): Any {
    topInsetPx.floatValue = topInsetPxValue
    return Unit
}

/** The monthly chapter at the top of the list (the chapters follow the header items), null above the first. */
internal fun chapterForPage(listState: LazyListState, chapters: List<*>): Any? =
    chapters.getOrNull(listState.firstVisibleItemIndex - MONTHLY_HEADER_COUNT)

/** The monthly closing follow-ups' group picker: writes the chosen group's index. */
internal fun setClosingGroup(closingGroupState: MutableIntState, group: Int): Any {
    closingGroupState.intValue = group
    return Unit
}

/** The monthly atlas's chapter tap: chapter [index] scrolls, animated, to list item [headerCount] + index. */
internal fun scrollToChapter(scope: CoroutineScope, listState: LazyListState, headerCount: Int, index: Int): Any {
    scope.launch { listState.animateScrollToItem(headerCount + index) }
    return Unit
}

/** The monthly chapter chip's resume: clears the resume chapter and scrolls to it. */
internal fun <C> jumpToChapter(
    chapters: List<C>,
    scope: CoroutineScope,
    resumeChapter: MutableState<C?>,
    listState: LazyListState,
    headerCount: Int,
): Any {
                    // indexOf gives -1 when the resume chapter is null or not in chapters; it is
                    // cleared either way, but nothing is launched.
                    val target = chapters.indexOf(resumeChapter.value)
                    resumeChapter.value = null
                    if (target >= 0) {
                        // This uses the same offset as scrollToHeaderItem: headerCount plus the
                        // chapter index.
                        scope.launch { listState.scrollToItem(headerCount + target) }
                    }
                    return Unit
}

/** The monthly follow-up card's "write one's own": the ask sheet opens with an empty question. */
internal fun monthlyFollowupPage(ask: (String) -> Unit): Any {
    ask("")
    return Unit
}

/** A monthly atlas row's tap: [onOpen] gets the row's chapter [index]. */
internal fun monthlyAtlas(onOpen: (Int) -> Unit, index: Int): Any {
    onOpen(index)
    return Unit
}

/** The monthly follow-up card's direction: the chosen topic is kept. */
internal fun setFollowupTopic(topic: MutableState<MonthlyFollowupTopic?>, chosen: MonthlyFollowupTopic): Any {
    topic.value = chosen
    return Unit
}
