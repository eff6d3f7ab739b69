/*
 * Renders an annual book's year view in Compose: a strip of month cells, one block per year phase
 * with past months folded away, a chapter of other aspects, and an expandable reasoning chapter.
 * AnnualFlowChapter walks the phases of an AnnualEventsBook and gives each one to YearPhaseBlock,
 * together with the quote chapter looked up for that phase. Each fold keeps its open state in
 * rememberSaveable, keyed by book, phase and index. LaunchedEffects open a fold when one of its
 * quotes or months becomes the reveal target. The rail beside an open fold passes its colour as a
 * Long and rebuilds it from that Long when drawing.
 */
@file:JvmName("AnnualBookEventsPagesKt")
@file:JvmMultifileClass

package com.welnorio.app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.components.InkIcon
import components.InkDivider
import app.theme2.AppDimens
import app.theme2.AppIcon
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.heading
import app.theme2.spaceM
import app.theme2.spaceL
import app.theme2.spaceXs
import app.theme2.spaceS
import app.theme2.isDarkTheme
import app.theme2.label
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp

@Composable
internal fun AnnualFlowChapter(
    book: AnnualBook,
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions,
) {
    // The intro text and every phase block stack in one plain Column, so spacing comes only from
    // the explicit Spacers.
    Column {
        Text(
            "已过去的月份收起，当前这个月看月册。",
            style = TextStyles2.bodyStyle.withColor(
                Color(if (DarkThemeUtils.isDarkTheme()) 4288190867L else 4284901475L)
            ),
        )
        // With no months the strip is skipped entirely, so nothing sits above the first phase and
        // no blank band appears.
        if (events.months.isNotEmpty()) {
            Spacer(Modifier.height(AppDimens.spaceM))
            YearStrip(events, actions)
        }
        events.phases.forEachIndexed { index, phase ->
            // Phases are separated by a rule; the first one only gets it when no year strip precedes it.
            if (index > 0 || events.months.isEmpty()) {
                Spacer(Modifier.height(AppDimens.spaceL))
                InkDivider()
            }
            Spacer(Modifier.height(AppDimens.spaceL))
            // The quote chapter is looked up by the id built from both the phase and its position,
            // so two phases with equal fields still get their own entries; a missing entry arrives
            // as null and the block then shows no paragraphs.
            YearPhaseBlock(
                book,
                events,
                phase,
                index,
                quote[PeriodicQuoteModel.yearPhaseId(phase, index)],
                actions,
            )
        }
    }
}

@Composable
fun AnnualFold(
    closed: String,
    open: String,
    expanded: Boolean,
    onToggle: () -> Unit,
    rail: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The label and chevron take the accent colour only while open; closed, they use a fixed
    // colour that depends on the theme.
    val tint = if (expanded) {
        ThemeConstants.colorsFor().accent
    } else {
        Color(if (DarkThemeUtils.isDarkTheme()) 4284831840L else 4286608507L)
    }
    val railColor = ThemeConstants.colorsFor().border
    Column(Modifier.fillMaxWidth()) {
        // The minimum height of 44 dp gives the header a usable touch target. Merging descendants
        // makes the text and icon read as one button whose state description follows expanded.
        Row(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .clickable(onClickLabel = if (expanded) open else closed, onClick = onToggle)
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                    stateDescription = if (expanded) "已展开" else "已收起"
                },
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                if (expanded) open else closed,
                style = TextStyles.labelSmallEmphasis.withColor(tint),
            )
            // The chevron is turned upside down while the fold is open.
            Box(
                Modifier.graphicsLayer { rotationZ = if (expanded) 180.0f else 0.0f },
                contentAlignment = Alignment.Center,
            ) {
                InkIcon(AppIcon.CHEVRON_DOWN, 12, tint)
            }
        }
        // Content is composed only while open, so anything it remembers is dropped on collapse
        // unless it is saved.
        if (expanded) {
            // With rail set, the left rail is drawn in the border colour, and the 14 dp start
            // padding moves the content clear of it. The top and bottom padding apply either way.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (rail) Modifier.leftRail(railColor).padding(start = 14.dp) else Modifier)
                    .padding(top = AppDimens.spaceXs, bottom = AppDimens.spaceS),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spaceM),
            ) {
                content()
            }
        }
    }
}

@Composable
internal fun AnnualOthersChapter(
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions
) {
    Column {
        // Items after the first are each preceded by a divider with spacing on both sides, so no
        // rule appears above the first item or below the last.
        events.others.forEachIndexed { index, other ->
            if (index > 0) {
                Spacer(modifier = Modifier.height(AppDimens.spaceL))
                InkDivider()
                Spacer(modifier = Modifier.height(AppDimens.spaceL))
            }
            // The column's modifier comes from actions.track, called with "other:" followed by the
            // item's id.
            Column(modifier = actions.track("other:${other.id}")) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = other.title, style = TextStyles.titleMedium.withColor(ThemeConstants.colorsFor().brand))
                    MonthlyToneChip(other.tone, "这一面")
                }
                Spacer(modifier = Modifier.height(AppDimens.spaceM))
                // Only the first spot list of this item's quote chapter is used. If there is no
                // chapter for the id, the title row is shown with no paragraphs under it.
                val spots = quote[PeriodicQuoteModel.otherId(other, index)]?.spots(0)
                if (spots != null) {
                    PeriodicQuoteParagraphs(spots = spots, color = ThemeConstants.colorsFor().textPrimary, spacing = AppDimens.spaceL)
                }
            }
        }
    }
}

@Composable
internal fun AnnualReasoningChapter(
    book: AnnualBook,
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    yearWord: String
) {
    val chapter = quote["reasoning"]
    // Each reasoning part is paired by position with the chapter's spots at that index; with no
    // "reasoning" chapter every part gets an empty list and is later hidden.
    val sections = events.reasoning.parts.mapIndexed { index, part ->
        part.first to (chapter?.spots(index) ?: emptyList())
    }
    // The open state is saved per book id, so it survives recreation but is not shared between
    // books.
    var expanded by rememberSaveable("annual-reasoning-${book.id}") { mutableStateOf(false) }
    val allSpots = sections.flatMap { it.second }
    val hasQuotes = periodicQuoteTargets(allSpots)
    // Open the reasoning automatically when one of its quotes is the current target.
    LaunchedEffect(hasQuotes) {
        if (hasQuotes) expanded = true
    }
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 44.dp)
                .clickable(onClickLabel = if (expanded) "收起推演" else "展开推演") { expanded = !expanded },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The exact word "今年" is swapped for a fixed label in the prompt; any other yearWord
            // is used as given.
            val label = if (yearWord == "今年") "这一年" else yearWord
            Text(
                text = if (expanded) "收起推演" else "展开看" + label + "是怎么推出来的",
                style = TextStyles.bodyLargeEmphasis.withColor(ThemeConstants.colorsFor().brand),
                modifier = Modifier.weight(1f)
            )
            Text(
                text = if (expanded) "⌃" else "⌄",
                style = TextStyles.titleMedium.withColor(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863))
            )
        }
        if (expanded) {
            // Parts without spots are dropped here. If all of them are empty, opening the section
            // shows only the header row.
            sections.filter { it.second.isNotEmpty() }.forEach { (title, spots) ->
                Spacer(modifier = Modifier.height(AppDimens.spaceL))
                Text(
                    text = title,
                    style = TextStyles.bodySmallEmphasis.withColor(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)),
                    modifier = Modifier.semantics { heading() }
                )
                Spacer(modifier = Modifier.height(AppDimens.spaceS))
                PeriodicQuoteParagraphs(spots = spots, color = ThemeConstants.colorsFor().textPrimary, spacing = AppDimens.spaceL)
            }
        }
    }
}

@Composable
internal fun EventList(title: String, spots: List<PeriodicQuoteSpot>, color: Color) {
    // An empty list returns before the Column, so neither the title nor its top padding takes up
    // space.
    if (spots.isEmpty()) return
    Column(
        modifier = Modifier.padding(top = AppDimens.spaceL),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS)
    ) {
        Text(text = title, style = TextStyles.bodyLargeEmphasis.withColor(color))
        spots.forEach { spot ->
            BulletQuoteText(spot, TextStyles2.bodyStyle)
        }
    }
}

// Lays out one year phase: its header, its quote paragraphs and its months, with past months folded away.
@Composable
private fun YearPhaseBlock(
    book: AnnualBook,
    eventsBook: AnnualEventsBook,
    phase: AnnualYearPhase,
    globalIndex: Int,
    chapter: PeriodicQuoteChapter?,
    actions: AnnualEventsActions,
) {
    // Months and their states are built in matching order, so states[i], months[i] and
    // monthSpots[i] all describe the same month.
    val months = eventsBook.phaseMonths(phase)
    val states = months.map { eventsBook.state(it, actions.now) }
    // allPast needs at least one month. A phase with no months goes to the else branch and shows
    // only its header and top paragraphs.
    val allPast = months.isNotEmpty() && states.all { it.past }
    // Spot list 0 holds the phase's top paragraphs and list 1 holds per-month spots indexed like
    // months; a null chapter yields empty lists for both.
    val topSpots = chapter?.spots(0) ?: emptyList()
    val monthSpots = chapter?.spots(1) ?: emptyList()
    val target = actions.reveal.target
    val phaseTitle = phase.phase.ifEmpty { "这一段" }

    Text(
        "$phaseTitle · ${phase.range}",
        style = TextStyles.label.withColor(if (DarkThemeUtils.isDark()) Color(0xFF989993) else Color(0xFF666863)),
    )
    Spacer(Modifier.height(AppDimens.gapSmall))
    Text(
        phase.title,
        style = TextStyles.title.withColor(
            if (allPast) {
                if (DarkThemeUtils.isDark()) Color(0xFF989993) else Color(0xFF666863)
            } else {
                ThemeConstants.colorsFor().textPrimary
            },
        ),
    )
    Spacer(Modifier.height(AppDimens.gap))
    if (allPast) {
        // globalIndex is part of the key, so two phases that share an id in one book keep separate
        // fold states.
        var expanded by rememberSaveable("annual-${book.id}-phase-${phase.id}-$globalIndex") { mutableStateOf(false) }
        val targeted = periodicQuoteTargets(monthSpots + topSpots)
        LaunchedEffect(targeted) { if (targeted) expanded = true }
        // The target opens the fold when its first component equals the id of one of this phase's
        // months.
        LaunchedEffect(target) { if (target != null && months.any { it.id == target.first }) expanded = true }
        AnnualFold("这一段已经过去（回看）", "收起回看", expanded, { expanded = !expanded }) {
            PeriodicQuoteParagraphs(topSpots, color = ThemeConstants.colorsFor().textSecondary, spacing = AppDimens.gapMedium)
            months.forEachIndexed { idx, month ->
                MonthRow(month, states[idx], monthSpots.getOrNull(idx), actions)
            }
        }
    } else {
        PeriodicQuoteParagraphs(topSpots, color = ThemeConstants.colorsFor().textSecondary, spacing = AppDimens.gapMedium)
        // For example, states past, past, current, future give pastAt = [0, 1]. At index 0 the
        // fold holds months 0 and 1, index 1 draws nothing, and indices 2 and 3 get ordinary rows.
        val pastAt = months.indices.filter { states[it].past }
        Column(
            Modifier.padding(top = AppDimens.gapSmall),
            verticalArrangement = Arrangement.spacedBy(AppDimens.gap),
        ) {
            for (idx in months.indices) {
                if (states[idx].past) {
                    // All past months share one fold, placed where the first of them would be.
                    if (idx == pastAt.first()) {
                        // This key adds a "-past" suffix, so it never clashes with the key used
                        // for a phase whose months are all past.
                        var expanded by rememberSaveable("annual-${book.id}-phase-${phase.id}-$globalIndex-past") {
                            mutableStateOf(false)
                        }
                        // monthSpots.getOrNull drops past months that have no spot list, so a
                        // short monthSpots list cannot throw here.
                        val targeted = periodicQuoteTargets(pastAt.mapNotNull { monthSpots.getOrNull(it) })
                        LaunchedEffect(targeted) { if (targeted) expanded = true }
                        LaunchedEffect(target) {
                            if (target != null && pastAt.any { months[it].id == target.first }) expanded = true
                        }
                        AnnualFold("已过去的 ${pastAt.size} 个月（回看）", "收起回看", expanded, { expanded = !expanded }) {
                            pastAt.forEach { i ->
                                MonthRow(months[i], states[i], monthSpots.getOrNull(i), actions)
                            }
                        }
                    }
                } else {
                    // Months beyond the end of monthSpots are passed a null spot list instead of
                    // failing.
                    MonthRow(months[idx], states[idx], monthSpots.getOrNull(idx), actions)
                }
            }
        }
    }
}

/**
 * YearPhaseBlock's restart, as the AnnualEventsPagesInvoker2 calls it (twice, for its two
 * restart points); [flags] were the block's changed flags, which the Compose compiler now tracks itself.
 */
@Composable
internal fun yearPhaseBlock(
    book: AnnualBook,
    eventsBook: AnnualEventsBook,
    phase: AnnualYearPhase,
    globalIndex: Int,
    chapter: PeriodicQuoteChapter?,
    actions: AnnualEventsActions,
    @Suppress("UNUSED_PARAMETER") flags: Int,
): Any {
    // The flags argument is ignored, and the block is composed exactly as a direct call would
    // compose it.
    YearPhaseBlock(book, eventsBook, phase, globalIndex, chapter, actions)
    return Unit
}

/**
 * Forwards every argument, flags included, to yearPhaseBlock and returns its Unit result.
 */
@Composable
internal fun yearPhaseBlockAgain(
    book: AnnualBook,
    eventsBook: AnnualEventsBook,
    phase: AnnualYearPhase,
    globalIndex: Int,
    chapter: PeriodicQuoteChapter?,
    actions: AnnualEventsActions,
    flags: Int,
): Any = yearPhaseBlock(book, eventsBook, phase, globalIndex, chapter, actions, flags)

/** AnnualFlowChapter's restart ([flags] were its changed flags). */
@Composable
internal fun flowChapter(
    book: AnnualBook,
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions,
    @Suppress("UNUSED_PARAMETER") flags: Int,
): Any {
    // The flags argument is ignored, and Unit is returned as the Any result.
    AnnualFlowChapter(book, events, quote, actions)
    return Unit
}

// Draws a filled bar of the given width along the left edge of the content.
@Composable
internal fun Modifier.leftRail(color: Color, width: Dp = 2.dp): Modifier =
    drawBehind { AnnualBookEventsMapper(width.value, color.value.toLong()).invoke(this) }

/** The rail's drawing, as [leftRail]'s drawBehind runs it: [id] is the packed colour, [scale] the width in dp. */
internal fun leftRailDrawBehind(id: Long, scale: Float, scope: DrawScope): Any = with(scope) {
    // The Long is turned back into a ULong and wrapped as the packed value of a Color, reversing
    // the color.value.toLong() done in leftRail.
    val color = Color(id.toULong())
    val width = scale.dp
    // The rectangle starts at the top-left of the draw area and covers the full height, with its
    // width converted from dp to pixels at the current density.
    drawRect(color = color, size = Size(width.toPx(), size.height))
}

@Composable
private fun YearStripDivider() {
    // A 1 dp wide box that fills the row's height; it only stretches to the cells because the row
    // measures at IntrinsicSize.Min.
    Box(Modifier.width(1.dp).fillMaxHeight().background(ThemeConstants.colorsFor().border))
}

@Composable
private fun YearStrip(events: AnnualEventsBook, actions: AnnualEventsActions) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // Wide layouts show six months per row, narrow ones four.
        val columns = if (maxWidth >= 520.dp) 6 else 4
        Column {
            InkDivider()
            events.months.chunked(columns).forEachIndexed { rowIndex, rowMonths ->
                if (rowIndex > 0) InkDivider()
                // IntrinsicSize.Min height makes every cell and divider in the row as tall as the
                // tallest cell.
                Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                    rowMonths.forEachIndexed { monthIndex, month ->
                        if (monthIndex > 0) YearStripDivider()
                        YearCell(month, events.state(month, actions.now), actions, Modifier.weight(1f).fillMaxHeight())
                    }
                    // Pad a short last row with empty cells so the columns line up.
                    repeat(columns - rowMonths.size) {
                        YearStripDivider()
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
            InkDivider()
        }
    }
}

/**
 * Three fixed labels get their own colours and one of them uses the theme accent; any other label,
 * including an empty one, falls back to the last colour for the theme.
 */
@Composable
fun annualRoleColor(label: String): Color = when (label) {
    "最吃紧" -> Color(if (DarkThemeUtils.isDark()) 0xFF9C8388 else 0xFFB99EA3)
    "推得最动" -> ThemeConstants.colorsFor().accent
    "能松一口气" -> Color(if (DarkThemeUtils.isDark()) 0xFF363738 else 0xFF4F5351)
    else -> Color(if (DarkThemeUtils.isDark()) 0xFF655860 else 0xFF80747B)
}
