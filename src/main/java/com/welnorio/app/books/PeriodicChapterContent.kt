/*
 * Renders the body of an annual or monthly chapter from the book's quote chapters. Both chapter
 * composables switch on the chapter enum and look up the matching quote chapter, either under a
 * fixed key such as "overview" or under an id PeriodicQuoteModel builds from an item and its
 * position. They hand it to QuoteChapterBlock with the unit indices to show as paragraphs and
 * those to show as bullets. Monthly events write their on-screen top into eventTops, which glance
 * rows reach through jumpToEvent by event position. rememberChapterIndex works out which chapter
 * is on screen, and on a request to open the index it remembers that chapter and scrolls back to
 * the contents.
 */
package com.welnorio.app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants

// Chapter bodies drawn from the book's quote chapters (PeriodicQuoteModel), so every passage shown
// is one a reader can quote.

/** A legacy (non-events) annual chapter. */
@Composable
internal fun AnnualChapterContent(
    book: AnnualBook,
    chapter: AnnualBookChapter,
    quoteChapters: Map<String, PeriodicQuoteChapter>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.gapMedium)) {
        when (chapter) {
            // The overview shows unit 0 as paragraphs and unit 1 as bullets; a missing "overview"
            // key draws nothing.
            AnnualBookChapter.OVERVIEW -> QuoteChapterBlock(quoteChapters["overview"], false, listOf(0), listOf(1))
            // Ids come from the aspect and its position, so the i-th aspect finds the chapter
            // built for the same position; unit 0 becomes paragraphs and units 1 and 2 become
            // bullets.
            AnnualBookChapter.ASPECTS -> book.aspects.forEachIndexed { i, aspect ->
                QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.aspectId(aspect, i)], true, listOf(0), listOf(1, 2))
            }
            // Roadmap months lead with two paragraph units (0 and 1) and put unit 2 in bullets.
            AnnualBookChapter.ROADMAP -> book.roadmap.forEachIndexed { i, month ->
                QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.monthId(month, i)], true, listOf(0, 1), listOf(2))
            }
            AnnualBookChapter.PHASES -> book.phases.forEachIndexed { i, phase ->
                QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.phaseId(phase, i)], true, listOf(0), listOf(1))
            }
            // Actions bypass QuoteChapterBlock and split units 0 and 1 into two labelled lists.
            AnnualBookChapter.ACTIONS -> ActionsBlock(quoteChapters["actions"])
            AnnualBookChapter.FORCES -> book.forces.forEachIndexed { i, force ->
                QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.forceId(force, i)], true, listOf(0), listOf(1))
            }
            else -> Unit
        }
    }
}

/**
 * A monthly chapter, in either layout. Each event records its root-relative top in [eventTops]
 * (by position), which [jumpToEvent] scrolls to; glance rows naming an event jump there.
 */
@Composable
internal fun MonthlyChapterContent(
    book: MonthlyBook,
    chapter: MonthlyBookChapter,
    quoteChapters: Map<String, PeriodicQuoteChapter>,
    jumpToEvent: (Int) -> Unit,
    eventTops: SnapshotStateMap<Int, Float>,
) {
    // The theme colours are read once and shared by every branch below.
    val colors = ThemeConstants.colorsFor()
    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.gapMedium)) {
        when (chapter) {
            MonthlyBookChapter.OVERVIEW -> QuoteChapterBlock(quoteChapters["overview"], false, listOf(0), listOf(1))
            MonthlyBookChapter.ASPECTS -> book.aspects.forEachIndexed { i, aspect ->
                QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.aspectId(aspect, i)], true, listOf(0), listOf(1, 2))
            }
            // The stages chapter reads the "timing" quote chapter and shows only its first unit,
            // with no bullets.
            MonthlyBookChapter.STAGES -> QuoteChapterBlock(quoteChapters["timing"], false, listOf(0), emptyList())
            MonthlyBookChapter.ACTIONS -> ActionsBlock(quoteChapters["actions"])
            MonthlyBookChapter.FORCES -> book.forces.forEachIndexed { i, force ->
                QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.forceId(force, i)], true, listOf(0), listOf(1))
            }
            MonthlyBookChapter.GLANCE -> {
                QuoteChapterBlock(quoteChapters["opening"], false, listOf(0), emptyList())
                // The index is the event's position in book.events, the same key eventTops and
                // jumpToEvent use. It is -1 when no event has the glance's id, and then the row is
                // neither clickable nor numbered.
                book.glance.forEach { glance ->
                    val index = book.events.indexOfFirst { it.id == glance.eventId }
                    Column {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = 44.dp)
                                .then(if (index >= 0) Modifier.clickable(onClickLabel = "跳到这件事") { jumpToEvent(index) } else Modifier),
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.gapMedium),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(glance.title, style = TextStyles.bodyMedium.withColor(colors.stone))
                            MonthlyToneChip(glance.tone, "这一面")
                            Text(glance.line, modifier = Modifier.weight(1f), style = TextStyles.bodySmall.withColor(colors.textSecondary))
                            // The label counts from one, so index 0 reads "第 1 件".
                            if (index >= 0) Text("第 ${index + 1} 件", style = TextStyles.labelSmall.withColor(colors.gold))
                        }
                        components.InkDivider()
                    }
                }
            }
            // Each placement writes the column's root y under position i, so eventTops only holds
            // values once this chapter has been laid out.
            MonthlyBookChapter.EVENTS -> book.events.forEachIndexed { i, event ->
                Column(
                    Modifier.onGloballyPositioned { eventTops[i] = it.positionInRoot().y },
                    verticalArrangement = Arrangement.spacedBy(AppDimens.gapSmall),
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.gapTiny), verticalAlignment = Alignment.CenterVertically) {
                        // The position is zero-padded to two digits, so i = 0 prints "01" and i =
                        // 11 prints "12".
                        Text("%02d".format(i + 1), style = TextStyles.captionTabular.withColor(colors.textMuted))
                        Text(event.aspectTitle, style = TextStyles2.captionStyle.withColor(colors.accent))
                        MonthlyToneChip(event.tone, "这件事")
                    }
                    Text(event.title, modifier = Modifier.semantics { heading() }, style = TextStyles2.titleStyle.withColor(colors.textPrimary))
                    event.days.forEach { MonthlyDayLine(it) }
                    // This block is untitled because the event title is already shown above; units
                    // 1 and 2 become bullets.
                    QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.eventId(event, i)], false, listOf(0), listOf(1, 2))
                }
            }
            // Flow segments are titled and use unit 0 only.
            MonthlyBookChapter.FLOW -> book.segments.forEachIndexed { i, segment ->
                QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.segmentId(segment, i)], true, listOf(0), emptyList())
            }
            MonthlyBookChapter.OTHERS -> book.others.forEachIndexed { i, other ->
                Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.gapSmall), verticalAlignment = Alignment.CenterVertically) {
                    Text(other.title, style = TextStyles.titleMedium.withColor(colors.brand))
                    MonthlyToneChip(other.tone, "这一面")
                }
                QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.otherId(other, i)], false, listOf(0), emptyList())
            }
            // Concern ids depend only on position, not on the concern's text.
            MonthlyBookChapter.CONCERNS -> book.concerns.forEachIndexed { i, concern ->
                Text("你关心的", style = TextStyles.labelSmall.withColor(colors.gold))
                Text(concern.text, style = TextStyles.titleMedium.withColor(colors.textPrimary))
                QuoteChapterBlock(quoteChapters[PeriodicQuoteModel.concernId(i)], false, listOf(0), emptyList())
            }
            // The checks chapter has no paragraph units; every spot of unit 0 becomes a bullet.
            MonthlyBookChapter.CHECKS -> QuoteChapterBlock(quoteChapters["checks"], false, emptyList(), listOf(0))
            MonthlyBookChapter.REASONING -> QuoteChapterBlock(quoteChapters["reasoning"], false, listOf(0), emptyList())
        }
    }
}

/** What to do and what to handle with care: units 0 and 1 of the "actions" chapter. */
@Composable
private fun ActionsBlock(chapter: PeriodicQuoteChapter?) {
    // A missing "actions" chapter draws neither list.
    if (chapter == null) return
    // Unit 0 lists what to do in the primary colour, and unit 1 lists what to handle with care in
    // the danger colour.
    EventList("做", chapter.spots(0), ThemeConstants.colorsFor().textPrimary)
    EventList("慎处", chapter.spots(1), ThemeConstants.colorsFor().danger)
}

/**
 * One quote chapter: its own title when [titled] (the part after the book name), the units in
 * [paragraphs] as paragraphs and those in [bullets] as bulleted lines. A missing chapter draws nothing.
 */
@Composable
private fun QuoteChapterBlock(chapter: PeriodicQuoteChapter?, titled: Boolean, paragraphs: List<Int>, bullets: List<Int>) {
    // A key absent from the map arrives here as null and draws nothing.
    if (chapter == null) return
    val colors = ThemeConstants.colorsFor()
    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.gapSmall)) {
        if (titled) {
            // Only the text after the first " · " is shown, so "Book · Career" shows "Career"; a
            // title without the separator is shown whole.
            Text(
                chapter.title.substringAfter(" · "),
                modifier = Modifier.semantics { heading() },
                style = TextStyles.titleMedium.withColor(colors.brand),
            )
        }
        // Units are drawn in list order, each unit's spots as one run of paragraphs.
        paragraphs.forEach { unit -> PeriodicQuoteParagraphs(chapter.spots(unit), color = colors.textPrimary) }
        // Every spot of a bullet unit is its own bulleted line.
        bullets.forEach { unit -> chapter.spots(unit).forEach { BulletQuoteText(it, TextStyles2.bodyStyle) } }
    }
}

/** A periodic reader's chapter on screen, the chapter to resume after the index, and the index switch. */
internal data class ChapterIndex<C>(val current: State<C?>, val resume: MutableState<C?>, val showIndex: MutableState<Boolean>)

/** Opening the index keeps the current chapter to resume and scrolls the list back to the contents item. */
@Composable
internal fun <C> rememberChapterIndex(
    book: Any,
    listState: LazyListState,
    chapters: List<C>,
    headerCount: Int,
    chapterOnScreen: () -> C? = { chapters.getOrNull(listState.firstVisibleItemIndex - headerCount) },
): ChapterIndex<C> {
    // The derived state is keyed on listState and chapters. By default the first visible item
    // minus headerCount picks the chapter: with headerCount 2 and item 4 visible, it picks
    // chapters[2]. Header items give a negative index, and getOrNull turns that into null.
    val current = remember(listState, chapters) { derivedStateOf(chapterOnScreen) }
    // The resume target and the index flag start fresh whenever a different book is shown.
    val resume = remember(book) { mutableStateOf<C?>(null) }
    val showIndex = remember(book) { mutableStateOf(false) }
    // The effect restarts on every change of the flag; resetting it to false relaunches the
    // effect, which then does nothing.
    LaunchedEffect(showIndex.value) {
        if (showIndex.value) {
            // The chapter is read before scrolling, because after the scroll the first visible
            // item is the contents and the chapter would be null.
            resume.value = current.value
            // Item headerCount - 1 is the last header, the contents: with headerCount 2 that is
            // item 1. This needs headerCount of at least 1.
            listState.scrollToItem(headerCount - 1)
            // Clearing the flag makes each request one-shot, so setting it to true again repeats
            // the capture and the scroll.
            showIndex.value = false
        }
    }
    return ChapterIndex(current, resume, showIndex)
}
