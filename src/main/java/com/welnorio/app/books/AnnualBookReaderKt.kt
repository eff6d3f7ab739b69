@file:JvmName("AnnualBookReaderKt")

package com.welnorio.app.books

import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos
import app.ask.PeriodicQuoteSource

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
 * AnnualFollowupPage's restart, as the first commit's AnnualBookReaderDispatch calls it for its two restart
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
