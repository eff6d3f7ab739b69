package com.welnorio.app.books

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.ask.PeriodicQuoteSource
import app.language.LanguageHelper
import app.text.sha256Hex
import app.books.ui.PageListSource
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * The pages of a loaded personal book: [topBar] (collapsed once the list has scrolled, over the
 * cover while at the top), the offline note, one section per chapter and the "接着问" bar that
 * calls [onContinue]. [focusQuote] (re-applied on each [quoteRevision]) is scrolled to and marked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PersonalBookPages(
    presentation: PersonalBookPresentation,
    offline: Boolean,
    modifier: Modifier,
    topBar: @Composable (Boolean, Boolean) -> Unit,
    onContinue: () -> Unit,
    onQuote: (PeriodicQuoteSource) -> Unit,
    focusQuote: PeriodicQuoteSource?,
    quoteRevision: Int,
    account: String,
    profileName: String?,
) {
    val context = LocalContext.current
    val document = presentation.document
    val chapters = presentation.chapters
    val listState = rememberLazyListState()
    val bookmarks = remember(document.id, account) {
        mutableStateOf(PersonalBookBookmarkStore.load(context, account, document.id))
    }
    val highlightedQuote = remember { mutableStateOf<PeriodicQuoteSource?>(null) }
    val quotePositioned = remember { mutableStateOf(false) }
    val positions = remember { mutableMapOf<String, Float>() }
    val chartReference = remember { mutableStateOf<Pair<PageListSource, String>?>(null) }
    // The first chapter of each group carries the group's heading.
    val groupIntros = remember(presentation) {
        chapters.groupBy { it.group }.map { (group, members) ->
            val copy = PersonalBookChapterMap.groupCopy(group, presentation.topic)
            members.first().id to AtlasGroup(group, copy.eyebrow, copy.title, copy.description, members)
        }.toMap()
    }
    // The items before the chapters: the offline note, the ziwei board and the chart link.
    val leadingKeys = remember(document, offline) { personalBookLeadingKeys(document, offline) }
    val leadingCount = leadingKeys.size
    val navigationPanel = remember { mutableStateOf<BookNavigationPanel?>(null) }
    val currentChapterId = remember(chapters, leadingCount) { derivedStateOf(FollowupSelectionThunk(listState, leadingCount, 1, chapters) as () -> String?) }
    LaunchedEffect(focusQuote, quoteRevision) {
        highlightedQuote.value = focusQuote
        quotePositioned.value = false
        val index = chapters.indexOfFirst { it.id == focusQuote?.chapterId }
        if (index >= 0) listState.scrollToItem(leadingCount + index)
    }
    val collapsed = remember { derivedStateOf { BookReaderSupplier(listState, 3).invoke() as Boolean } }
    // The chapter last read in this book (PersonalBookProgress) is offered as "上次读到" until it is taken;
    // the chapter read once the list has moved from its top is kept as the book's progress.
    val resumeChapterId = remember(document.id) { mutableStateOf(PersonalBookProgress.load(context, document.id)) }
    val readingChapter = remember(chapters, leadingCount) { derivedStateOf { if (collapsed.value) chapters.getOrNull(listState.firstVisibleItemIndex - leadingCount) else null } }
    LaunchedEffect(document.id, readingChapter.value?.id) {
        readingChapter.value?.id?.let { PersonalBookProgress.save(context, document.id, it) }
    }
    val chipScope = rememberCoroutineScope()
    Column(modifier.fillMaxWidth()) {
        topBar(collapsed.value, !collapsed.value)
        // The pages: the leading items (PersonalBookLeadingItem), then the chapters (PersonalBookSectionItems).
        BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
            PersonalBookBoxContent(
                0f, 0f, listState, leadingKeys, document, chapters, profileName.orEmpty(), chipScope, leadingCount,
                groupIntros, onQuote, highlightedQuote, quotePositioned, bookmarks, context, account, positions, chartReference,
            )(this)
        }
        // The full chart of the book opens in a sheet at the section a chapter or the opening asks for.
        val reference = chartReference.value
        val chart = document.chart
        if (reference != null && chart != null) {
            // The sheet is a dialog whose own back closes it; system back on the reader's window
            // closes the sheet here, before the reader's handler under it.
            BackHandler { chartReference.value = null }
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val scope = rememberCoroutineScope()
            ModalBottomSheet(onDismissRequest = { chartReference.value = null }, sheetState = sheetState) {
                PersonalBookChartSheetContent(chart, profileName, scope, sheetState, reference, chartReference)(this)
            }
        }
        // The chapter index and the bookmark list open in a sheet from the bottom bar.
        val panel = navigationPanel.value
        if (panel != null) {
            BackHandler { navigationPanel.value = null }
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // The pages' scope, not one of the sheet's own: the scroll to a chapter runs after the sheet has left.
            ModalBottomSheet(onDismissRequest = { navigationPanel.value = null }, sheetState = sheetState) {
                PersonalBookSheetContent(
                    panel, chapters, chipScope, sheetState, listState, leadingCount, presentation, positions,
                    bookmarks, context, account, document, currentChapterId, navigationPanel,
                )(this)
            }
        }
        val palette = ThemeConstants.colorsFor()
        Row(
            Modifier
                .fillMaxWidth()
                .background(palette.surface),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.padding(start = Dimens.screenHorizontal, end = Dimens.gap)) {
                PersonalBookPagesChapterChipContent(
                    readingChapter.value, chapters.firstOrNull { it.id == resumeChapterId.value }, resumeChapterId,
                    chapters, chipScope, listState, leadingCount, navigationPanel,
                )(currentComposer, 0)
            }
            Row(
                Modifier
                    .weight(1f)
                    .clickable(onClick = onContinue)
                    .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gapMedium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("就此册命书接着问…", style = TextStyles.bodyMedium.withColor(palette.textSecondary))
                Text("续问 →", style = TextStyles.bodyMedium.withColor(palette.textPrimary))
            }
        }
    }
}

/**
 * One chapter: its group's heading when it opens a group, the chapter title, then each reading
 * unit with its title, its text and the bookmark toggle. The unit holding [activeQuoteId] is
 * marked, and reports once it is laid out; the chapter (`c:<id>`) and each unit (`u:<id>#<unit>`)
 * report their tops to [onPosition], where a bookmark's scroll finds them.
 */
@Composable
internal fun PersonalBookChapterSection(
    presentation: PersonalBookChapterPresentation,
    groupIntro: AtlasGroup?,
    chart: PersonalBookChart?,
    documentId: String,
    onQuote: (PeriodicQuoteSource) -> Unit,
    activeQuoteId: PeriodicQuoteSource?,
    onOpeningPositioned: () -> Unit,
    onOpenFullChart: (PageListSource) -> Unit,
    bookmarkedFingerprints: Set<String>,
    onToggleBookmark: (PersonalBookReadingUnit) -> Unit,
    onPosition: (String, Float) -> Unit,
) {
    val palette = ThemeConstants.colorsFor()
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gapMedium)
            .onGloballyPositioned { onPosition("c:${presentation.id}", it.boundsInRoot().top) },
    ) {
        if (groupIntro != null) {
            Text(groupIntro.eyebrow, style = TextStyles.labelSmall.withColor(palette.textMuted))
            Text(groupIntro.title, Modifier.padding(bottom = Dimens.gap), style = TextStyles.bodyLargeEmphasis.withColor(palette.textSecondary))
        }
        Text(
            presentation.title,
            Modifier.padding(bottom = Dimens.gap).semantics { heading() },
            style = TextStyles.titleMedium.withColor(palette.textPrimary),
        )
        // The chapter's figures, drawn from the book's chart; a tap opens the full chart at their section.
        if (chart != null) {
            presentation.visuals.forEach { visual ->
                Column(Modifier.fillMaxWidth().clickable { onOpenFullChart(chartSection(visual)) }.padding(vertical = Dimens.gap)) {
                    PersonalBookFigure(chart, visual)
                }
            }
        }
        presentation.units.forEach { unit ->
            val active = activeQuoteId?.takeIf { it.unitId == unit.id }
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(if (active != null) palette.surface else palette.background)
                    .onGloballyPositioned {
                        onPosition("u:${presentation.id}#${unit.id}", it.boundsInRoot().top)
                        if (active != null) onOpeningPositioned()
                    },
            ) {
                if (unit.title != null) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(unit.title, Modifier.weight(1f), style = TextStyles.bodyLargeEmphasis.withColor(palette.textPrimary))
                        val marked = unit.bookmarkFingerprint in bookmarkedFingerprints
                        Text(
                            if (marked) "已收藏" else "收藏本节",
                            Modifier.clickable { onToggleBookmark(unit) }.padding(Dimens.gapTiny),
                            style = TextStyles.labelSmall.withColor(if (marked) palette.accent else palette.textMuted),
                        )
                    }
                }
                // Each block is the SelectableBookText: a drag-selected span is quoted
                // (划线续问) into onQuote, and the highlighted quote is marked in its block.
                PersonalBookReadingUnitBody(unit, active) { index, source, text, start, end ->
                    onQuote(PeriodicQuoteSource(documentId, presentation.id, presentation.title, unit.id, index,
                        sha256Hex(source), LanguageHelper.currentLanguage.code, start, end - start, text))
                }
            }
        }
    }
}

/** The figure that draws [visual] from [chart]. */
@Composable
private fun PersonalBookFigure(chart: PersonalBookChart, visual: PersonalBookChapterMap.Visual) {
    when (visual) {
        PersonalBookChapterMap.Visual.PILLARS -> PersonalBookPillarFigure(chart)
        PersonalBookChapterMap.Visual.STRENGTH -> PersonalBookStrengthFigure(chart)
        PersonalBookChapterMap.Visual.ELEMENTS -> PersonalBookElementFigure(chart)
        PersonalBookChapterMap.Visual.ROLES -> PersonalBookRoleFigure(chart)
        PersonalBookChapterMap.Visual.STAGES -> PersonalBookStagesFigure(chart)
        PersonalBookChapterMap.Visual.LUCK -> PersonalBookLuckFigure(chart)
        PersonalBookChapterMap.Visual.SPOUSE -> PersonalBookSpouseFigure(chart)
        PersonalBookChapterMap.Visual.CHAIN -> PersonalBookCareerChainFigure(chart)
        PersonalBookChapterMap.Visual.WEALTH -> PersonalBookWealthFigure(chart)
    }
}

/** The section of the chart panel that holds what [visual] draws. */
private fun chartSection(visual: PersonalBookChapterMap.Visual): PageListSource = when (visual) {
    PersonalBookChapterMap.Visual.PILLARS, PersonalBookChapterMap.Visual.ROLES -> PageListSource.PILLARS
    PersonalBookChapterMap.Visual.STRENGTH, PersonalBookChapterMap.Visual.CHAIN -> PageListSource.STRUCTURE
    PersonalBookChapterMap.Visual.ELEMENTS, PersonalBookChapterMap.Visual.WEALTH -> PageListSource.ORIENTATION
    PersonalBookChapterMap.Visual.STAGES, PersonalBookChapterMap.Visual.LUCK -> PageListSource.LUCK
    PersonalBookChapterMap.Visual.SPOUSE -> PageListSource.INTERACTIONS
}

/**
 * The blocks of one reading unit: paragraphs, bullets, bold-led judgments, evidence and derivations.
 * With [onQuote] every block but a subheading is selectable and quotes (block index, quote source,
 * text, start, end); [highlight] is marked in the block it names.
 */
@Composable
internal fun PersonalBookReadingUnitBody(
    unit: PersonalBookReadingUnit,
    highlight: PeriodicQuoteSource? = null,
    onQuote: ((Int, String, String, Int, Int) -> Unit)? = null,
) {
    val palette = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth()) {
        unit.blocks.forEachIndexed { index, block ->
            val prefix = when (block) {
                is PersonalBookBlock.Bullet -> "• "
                is PersonalBookBlock.Derivation -> "推演："
                else -> ""
            }
            val text = prefix + block.quoteSource
            val color = if (block is PersonalBookBlock.Evidence || block is PersonalBookBlock.Derivation) palette.textSecondary else palette.textPrimary
            if (onQuote != null && block !is PersonalBookBlock.Subheading) Row(Modifier.padding(vertical = Dimens.gapTiny)) {
                if (prefix.isNotEmpty()) Text(prefix, style = TextStyles.bodyLarge.withColor(color))
                SelectableBookText(
                    block.quoteSource, TextStyles.bodyLarge, color,
                    onQuote = { quoted, start, end -> onQuote(index, block.quoteSource, quoted, start, end) },
                    quoteSource = highlight?.takeIf { it.unitId == unit.id && it.blockIndex == index },
                )
            } else Text(
                boldMarked(text),
                Modifier.padding(vertical = Dimens.gapTiny),
                style = TextStyles.bodyLarge.withColor(color),
            )
        }
    }
}

/** [text] with each `**…**` run set in bold and its markers dropped. */
private fun boldMarked(text: String) = buildAnnotatedString {
    text.split("**").forEachIndexed { index, part ->
        if (index % 2 == 1) withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) { append(part) } else append(part)
    }
}

/** Adds [bookmark] to the book's bookmarks, or removes it when its unit is already marked; saves the list. */
internal fun toggleBookmark(
    context: Context,
    account: String,
    document: PersonalBookDocument,
    bookmarks: MutableState<List<PersonalBookBookmark>>,
    bookmark: PersonalBookBookmark,
) {
    val current = bookmarks.value
    val next = if (current.any { it.id == bookmark.id }) current.filterNot { it.id == bookmark.id } else current + bookmark
    bookmarks.value = next
    PersonalBookBookmarkStore.save(context, next, account, document.id)
}

/**
 * PersonalBookPagesCallback's restart of one chapter: draws [PersonalBookChapterSection] again with
 * the captured arguments ([flags], [flags1] and [defaults] were its changed and default masks, which
 * the Compose compiler now tracks itself). With fourteen parameters it takes a second changed int,
 * which the Java call passes as 0.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun chapterSection(
    presentation: PersonalBookChapterPresentation,
    groupIntro: AtlasGroup?,
    chart: PersonalBookChart?,
    documentId: String,
    onQuote: (PeriodicQuoteSource) -> Unit,
    activeQuoteId: PeriodicQuoteSource?,
    onOpeningPositioned: () -> Unit,
    onOpenFullChart: (PageListSource) -> Unit,
    bookmarkedFingerprints: Set<String>,
    onToggleBookmark: (PersonalBookReadingUnit) -> Unit,
    onPosition: (String, Float) -> Unit,
    flags: Int,
    flags1: Int,
    defaults: Int,
): Any {
    PersonalBookChapterSection(
        presentation, groupIntro, chart, documentId, onQuote, activeQuoteId, onOpeningPositioned,
        onOpenFullChart, bookmarkedFingerprints, onToggleBookmark, onPosition,
    )
    return Unit
}

/** ScrollToKeyAction's body: scrolls the pages to the chapter [key] ([scrollTo]). */
internal fun scrollToKey(
    key: String,
    chapters: List<PersonalBookChapterPresentation>,
    scope: CoroutineScope,
    listState: LazyListState,
    leadingCount: Int,
): Any {
    scrollTo(chapters, scope, listState, leadingCount, key)
    return Unit
}

/**
 * PersonalBookPagesThunk's body: hides one of the pages' sheets (the chapter index and bookmarks, or
 * the full chart), then clears the state that opened it.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun <T> closeSheet(scope: CoroutineScope, sheetState: SheetState, opened: MutableState<T?>): Any {
    scope.launch { sheetState.hide() }.invokeOnCompletion { opened.value = null }
    return Unit
}

/**
 * FollowupSelectionThunk's other kinds: the id of the chapter at the top of the pages (chapters
 * follow [leadingCount] leading items), or null above the first.
 */
internal fun pageLabel(listState: LazyListState, leadingCount: Int, chapters: List<PersonalBookChapterPresentation>): Any? =
    chapters.getOrNull(listState.firstVisibleItemIndex - leadingCount)?.id

/** The personal book's bar collapses once the pages have moved from their top. */
internal fun matchesPageFilter(listState: LazyListState): Boolean =
    listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0

/** The chapter index's choice, once its sheet has gone: scrolls the pages to [chapterId] ([scrollTo]). */
internal fun scrollToChapter(
    chapterId: String,
    chapters: List<PersonalBookChapterPresentation>,
    scope: CoroutineScope,
    listState: LazyListState,
    leadingCount: Int,
): Any {
    scrollTo(chapters, scope, listState, leadingCount, chapterId)
    return Unit
}

/** A block's report of where it sits: a later report for the same [key] overwrites the earlier one. */
internal fun recordPosition(positions: MutableMap<String, Float>, key: String, verticalCenter: Float): Any {
    positions[key] = verticalCenter
    return Unit
}

/** A personal book element's description ([text]) as its semantics. */
internal fun applyDescriptionSemantics(text: String, receiver: SemanticsPropertyReceiver): Any {
    receiver.contentDescription = text
    return Unit
}

/** The book's chart could not be loaded: the failure is kept for the pages to show. */
internal fun onChartLoadFailed(failure: MutableState<Throwable?>, error: Throwable): Any {
    failure.value = error
    return Unit
}

/**
 * The personal book's list: the leading items (PersonalBookLeadingItem), then one item per chapter
 * (PersonalBookSectionItems); [AlmanacEntry] hands it the list scope.
 */
internal fun populateLazyColumn(
    leadingKeys: List<String>,
    chapters: List<PersonalBookChapterPresentation>,
    document: PersonalBookDocument,
    pageHeight: Float,
    topPadding: Float,
    profileTitle: String,
    highlightedQuote: MutableState<PeriodicQuoteSource?>,
    scope: CoroutineScope,
    listState: LazyListState,
    leadingCount: Int,
    groupIntros: Map<String, AtlasGroup>,
    onQuote: (PeriodicQuoteSource) -> Unit,
    quotePositioned: MutableState<Boolean>,
    bookmarks: MutableState<List<PersonalBookBookmark>>,
    context: Context,
    account: String,
    positions: MutableMap<String, Float>,
    chartReference: MutableState<Pair<PageListSource, String>?>,
    listScope: LazyListScope,
): Any {
    with(listScope) {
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
    return Unit
}
