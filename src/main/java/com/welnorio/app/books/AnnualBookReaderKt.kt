@file:JvmName("AnnualBookReaderKt")

package com.welnorio.app.books

import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos
import app.ask.PeriodicQuoteSource
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

private suspend fun openQuoteHost(host: PeriodicQuoteHost, den: PeriodicQuoteSource) {
    // Wait two frames before locating the target.
    withFrameNanos { }
    withFrameNanos { }
    host.locate(den)
}

private suspend fun scrollToHeaderIndex(
    listState: LazyListState,
    headerCount: Int,
    headerIndex: Int,
) {
    listState.scrollToItem(index = headerCount + headerIndex, scrollOffset = 0)
}

internal suspend fun jumpToTarget(
    target: AnnualJumpTarget,
    listState: LazyListState,
    headerCount: Int,
    chapterScrollIndex: Int,
    reveal: AnnualReveal,
    scrollTargetTopByKey: Map<String, Float>,
    jumpToTargetMargin: Float,
    topInsetPx: MutableFloatState,
) {
    // Reveal comes first so the month's content exists when the list jumps.
    target.revealMonth?.let { reveal.reveal(it) }
    listState.scrollToItem(index = headerCount + chapterScrollIndex, scrollOffset = 0)
    // Lets the jump and the revealed month lay out before target offsets are read.
    repeat(3) { withFrameNanos { } }
    val tk = target.key ?: return
    val topInLazy = scrollTargetTopByKey[tk] ?: return
    // Scroll delta that leaves the target jumpToTargetMargin below the inset. For example, 900 -
    // 120 - 16 = 764 px.
    val desired = topInLazy - topInsetPx.value - jumpToTargetMargin
    listState.animateScrollBy(desired, spring())
}

/** The follow-up sheet's question for a focus of [book] (the sheet opened from a question). */
internal fun annualQuestionText(book: AnnualBook, focus: PeriodicAskFocus): String = focus.annualQuestion(book)

/** The quote sheet's question for a focus of [book]. */
internal fun annualQuestionPrompt(book: AnnualBook, focus: PeriodicAskFocus): String = focus.annualQuestion(book)

/**
 * AnnualFollowupPage's restart, as the AnnualBookReaderDispatch calls it for its two restart
 * points ([flags] were the page's changed flags, which the Compose compiler now tracks itself).
 */
@Composable
internal fun rerunAnnualFollowupPage(
    book: AnnualBook,
    topic: AnnualFollowupTopic?,
    groupKey: String?,
    onTopic: (AnnualFollowupTopic) -> Unit,
    onGroupKey: (String) -> Unit,
    ask: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") flags: Int,
): Any {
    AnnualFollowupPage(book, topic, groupKey, onTopic, onGroupKey, ask)
    return Unit
}

@Composable
internal fun rerunAnnualFollowupPageOnChange(
    book: AnnualBook,
    topic: AnnualFollowupTopic?,
    groupKey: String?,
    onTopic: (AnnualFollowupTopic) -> Unit,
    onGroupKey: (String) -> Unit,
    ask: (String) -> Unit,
    flags: Int,
): Any = rerunAnnualFollowupPage(book, topic, groupKey, onTopic, onGroupKey, ask, flags)

/** The items ahead of the annual book's chapters: opening, summary, overview and contents. */
internal const val ANNUAL_HEADER_COUNT = 4

/**
 * The list item of a quote's chapter ([key] its id) in the annual reader, null where the chapter has
 * no item; the quote's block [index] does not move it.
 */
internal fun annualQuoteItemFor(@Suppress("UNUSED_PARAMETER") index: Int, key: String, chapters: List<AnnualBookChapter>): Int? =
    chapters.indexOfFirst { it.key == key }.takeIf { it >= 0 }?.let { ANNUAL_HEADER_COUNT + it }

/** The annual reader's cover test: the opening is the first visible item. */
internal fun hasOpeningContent(listState: LazyListState): Boolean = listState.firstVisibleItemIndex == 0

/** The annual reader's inset, in pixels, for the jumps that scroll below the bar. */
internal fun updateTopInsetPx(topInsetPxValue: Float, topInsetPx: MutableFloatState): Any {
    topInsetPx.value = topInsetPxValue
    return Unit
}

/** The annual chapter at the top of the list (the chapters follow the header items), null above the first. */
internal fun findChapterAtScroll(listState: LazyListState, chapters: List<*>): Any? =
    chapters.getOrNull(listState.firstVisibleItemIndex - ANNUAL_HEADER_COUNT)

/** The annual closing follow-ups' group picker: writes the chosen group's index. */
internal fun onClosingGroupChanged(closingGroupState: MutableIntState, index: Int): Any {
    closingGroupState.intValue = index
    return Unit
}

/** The annual contents' chapter tap: chapter [index] scrolls to list item [headerCount] + index. */
internal fun scrollListToItemInScope(scope: CoroutineScope, listState: LazyListState, headerCount: Int, index: Int): Any {
        // Chapter index i scrolls to list item headerCount + i; with 4 header items, chapter 0
        // is item 4.
        scope.launch { listState.scrollToItem(headerCount + index) }
        return Unit
}

/** The annual chapter chip's resume: clears the resume chapter and scrolls to it. */
internal fun <C> scrollToResumeChapter(
    chapters: List<C>,
    scope: CoroutineScope,
    resumeChapter: MutableState<C?>,
    listState: LazyListState,
    headerCount: Int,
): Any {
                val target = resumeChapter.value
                // A resume chapter absent from chapters yields -1, so no scroll happens.
                val index = target?.let(chapters::indexOf) ?: -1
                // Cleared even when no scroll follows, so resumeNext turns null after one tap.
                resumeChapter.value = null
                // Header items precede chapters: with headerCount 3, chapter index 2 scrolls to
                // item 5.
                if (index >= 0) scope.launch {
                    listState.scrollToItem(headerCount + index)
                }
                // Keeps the lambda returning Unit rather than the if's value.
                return Unit
}

/** A direction picked on a follow-up card: [onPick] gets the picked entry of [items]. */
internal fun <T> invokeItemAt(onPick: (T) -> Unit, items: List<T>, index: Int): Any {
    onPick(items[index])
    return Unit
}

/** A timing group picked on the annual follow-up card: [onGroupKey] gets the group's key (each group is key to label). */
internal fun selectItemAt(onGroupKey: (String) -> Unit, groups: List<Pair<String, String>>, index: Int): Any {
    onGroupKey(groups[index].first)
    return Unit
}

/** The annual follow-up card's "write one's own": the ask sheet opens with an empty question. */
internal fun submitEmptyDraft(ask: (String) -> Unit): Any {
    ask("")
    return Unit
}

/** An annual follow-up left without a question: the ask sheet gets an empty draft. */
internal fun clearDraftText(ask: (String) -> Unit): Any {
    ask("")
    return Unit
}

/** An annual contents row's tap: [onOpen] gets the row's chapter [index]. */
internal fun invokeWithIndex(onOpen: (Int) -> Unit, index: Int): Any {
    onOpen(index)
    return Unit
}

/** The annual follow-up card's timing group: the chosen group's key is kept (the topic stays). */
internal fun onFollowupGroupKeyChanged(groupKey: MutableState<String?>, key: String): Any {
    groupKey.value = key
    return Unit
}

/**
 * The annual reader's list: opening, summary, overview and contents, one item per chapter, the
 * next-year card, the quoted evidence and the follow-ups ([AlmanacEntry] hands it the list scope).
 */
internal fun populateLazyColumn(
    chapters: List<AnnualBookChapter>,
    events: AnnualEventsBook?,
    book: AnnualBook,
    cardHeight: Float,
    yearWord: String,
    topInsetValue: Float,
    quoteChapters: Map<String, PeriodicQuoteChapter>,
    material: String?,
    scope: CoroutineScope,
    listState: LazyListState,
    headerCount: Int,
    eventsActions: AnnualEventsActions,
    onOpenYear: (Int) -> Unit,
    closingGroups: List<PeriodicClosingGroup>,
    closingGroup: MutableIntState,
    ask: (String) -> Unit,
    followupTopic: MutableState<AnnualFollowupTopic?>,
    followupGroupKey: MutableState<String?>,
    listScope: LazyListScope,
): Any {
    val topInset = topInsetValue.dp
    with(listScope) {
                item(key = "opening") {
                    AnnualBookHeaderItem(
                        book = book,
                        events = events,
                        coverHeight = cardHeight.dp,
                        material = material,
                        topPadding = topInset,
                    )
                }
                item {
                    AnnualBookIntroItem(events = events)
                }
                item {
                    AnnualBookCoverItem(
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
                        AnnualNextYearCard(hint = nextYearHint, onOpen = onOpenYear)
                    }
                }
                item {
                    AnnualQuoteChapters(quoteChapters = quoteChapters, book = book)
                }
                item {
                    AnnualFollowupItem(closingGroups, closingGroup, ask, book, followupTopic, followupGroupKey).Invoke(this)
                }
    }
    return Unit
}
