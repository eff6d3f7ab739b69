package com.welnorio.app.books

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.divination.SynastryPan
import kotlinx.coroutines.launch
import states.ReadingEmptyState
import tabs.SegmentTabs
import app.theme2.AppDimens
import theme.BodyLarge
import theme.Headline
import theme.LabelSmall
import theme.ReadingKind
import theme.currentInk

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun SynastryDetailSection(
    pan: SynastryPan, layout: SynastryReadingDoc.Layout, interactive: Boolean,
    mode: SynastryDetailMode, onMode: (SynastryDetailMode) -> Unit,
    quoteContext: SynastryQuoteContext?, modifier: Modifier = Modifier, swipeWidthPx: Dp = 0.dp,
) {
    val ink = currentInk()
    // Recomputed only when layout or interactive changes. A non-interactive render never gets
    // dimensions, so it shows no tabs and always takes the full-text branch.
    val dims = remember(layout, interactive) {
        if (interactive) SynastryGuideDim.cards(layout.sections) else emptyList()
    }
    // GUIDE is honoured only when dimensions exist; otherwise the full text shows whatever mode
    // says.
    val useGuide = dims.isNotEmpty() && mode == SynastryDetailMode.GUIDE
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // 每个维度一个定位器，维度卡点按后滚动到下方对应段落。
    val requesters = remember { mutableMapOf<SynastryGuideDim, BringIntoViewRequester>() }

    Column(
        modifier.fillMaxWidth().testTag("synastry-detail"),
        verticalArrangement = Arrangement.spacedBy(AppDimens.padding),
    ) {
        // 一道细横线 + 标题 + 说明。
        Hairline(ink.parchment)
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing)) {
            Text(
                "合盘详读",
                Modifier.alignByBaseline().semantics { heading() },
                style = serif(22f, 2f).copy(color = ink.brand),
            )
            Text(
                "图上看到的，这里逐段讲透",
                Modifier.alignByBaseline(),
                style = BodyLarge.copy(color = ink.gold),
            )
        }
        if (dims.isNotEmpty()) {
            Box(Modifier.testTag("synastry-detail-tabs")) {
                // Tab ids are passed to SynastryDetailMode.valueOf, so they must match the enum
                // constant names exactly, or the tap throws.
                SegmentTabs(
                    listOf("GUIDE" to "读懂这盘关系", "FULL" to "完整合盘原文"),
                    mode.name,
                    { id: String -> onMode(SynastryDetailMode.valueOf(id)) },
                )
            }
        }
        if (useGuide) {
            Column(
                Modifier.testTag("synastry-reading-guide"),
                verticalArrangement = Arrangement.spacedBy(AppDimens.section),
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacing)) {
                    // 维度卡两两成行，单张时以空位补齐。
                    dims.chunked(2).forEachIndexed { rowIndex, rowDims ->
                        Row(
                            Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing),
                        ) {
                            rowDims.forEachIndexed { index, (dim, _) ->
                                val tint = dim.tint
                                // fillMaxHeight only works together with the row's
                                // IntrinsicSize.Min height, which makes both cards in a row as
                                // tall as the taller one.
                                Column(
                                    Modifier.weight(1f).fillMaxHeight()
                                        .background(ink.ground.copy(alpha = 0.6f))
                                        .border(0.5.dp, ink.parchment, RectangleShape)
                                        .clickable {
                                            // 点按维度卡，滚动到下方对应段落。
                                            val requester = requesters[dim]
                                            // A requester exists only once its section has been
                                            // composed through getOrPut below. A tap before that
                                            // does nothing.
                                            if (requester != null) {
                                                scope.launch {
                                                    val topPx = with(density) { swipeWidthPx.toPx() }
                                                    // The rect starts topPx above the section's top, so
                                                    // scrolling also keeps that much room visible above
                                                    // it. With 48.dp at density 2 that is 96 px; the
                                                    // default 0.dp brings just the section's top edge
                                                    // into view.
                                                    requester.bringIntoView(Rect(0f, -topPx, 1f, 1f))
                                                }
                                            }
                                        },
                                ) {
                                    Box(Modifier.fillMaxWidth().height(2.dp).background(tint))
                                    Column(
                                        Modifier.padding(AppDimens.spacing),
                                        verticalArrangement = Arrangement.spacedBy(AppDimens.tight),
                                    ) {
                                        // Numbering runs across rows because each row holds two
                                        // cards. The first card of the second row is 2 * 1 + 0 +
                                        // 1, shown as "03".
                                        Text(
                                            String.format("%02d", rowIndex * 2 + index + 1),
                                            style = BodyLarge.copy(color = tint).copy(letterSpacing = 2.sp),
                                        )
                                        Text(dim.cut, style = serif(16f).copy(color = ink.brand))
                                        Text(dim.title, style = BodyLarge.copy(color = ink.gold))
                                    }
                                }
                            }
                            // The weighted spacer takes the missing card's share, so a lone last
                            // card stays half width instead of stretching across the row.
                            if (rowDims.size == 1) {
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }
                // Sections not matched to a dimension are split into lens, shown before the
                // dimension sections, and afterwords, shown after them.
                val (lens, afterwords) = remember(layout, dims) { SynastryGuideDim.extras(layout.sections, dims) }
                lens.forEach { section ->
                    SynastryDetailSectionPlainCard(ink, quoteContext, section)
                }
                dims.forEach { (dim, section) ->
                    val requester = requesters.getOrPut(dim) { BringIntoViewRequester() }
                    Column(
                        Modifier.bringIntoViewRequester(requester),
                        verticalArrangement = Arrangement.spacedBy(AppDimens.spacing),
                    ) {
                        Hairline(ink.parchment, Modifier.padding(bottom = AppDimens.border))
                        SynastryDetailSectionOriginRow(ink, section, dim.tint)
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(Modifier.size(8.dp).background(dim.tint))
                            Text(
                                dim.title,
                                Modifier.semantics { heading() },
                                style = serif(19f, 1.2f).copy(color = ink.brand),
                            )
                        }
                        val chips = SynastryCopy.dimChips(dim, pan)
                        // Skipping an empty chip row keeps the column's spacing from adding a gap
                        // for a child with no content.
                        if (chips.isNotEmpty()) {
                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(AppDimens.border),
                                verticalArrangement = Arrangement.spacedBy(AppDimens.border),
                            ) {
                                chips.forEach { chip ->
                                    Text(
                                        SynastryCopy.emphasized(chip, ink.accent),
                                        Modifier
                                            .background(ink.brand.copy(alpha = 0.6f), RectangleShape)
                                            .border(0.5.dp, ink.border, RectangleShape)
                                            .padding(horizontal = AppDimens.spacing, vertical = AppDimens.tight),
                                        style = LabelSmall.copy(color = ink.text),
                                    )
                                }
                            }
                        }
                        Text(
                            "原文与盘面依据",
                            Modifier.padding(top = AppDimens.tight),
                            style = BodyLarge.copy(color = ink.gold).copy(letterSpacing = 1.5.sp),
                        )
                        SynastryProseBlocks(
                            section.text, section.chapterId, section.title,
                            quoteContext, color = ink.text,
                        )
                    }
                }
                afterwords.forEach { section ->
                    SynastryDetailSectionPlainCard(ink, quoteContext, section)
                }
            }
        } else if (layout.preface != null || layout.sections.isNotEmpty()) {
            // Full text is shown when guide mode is off or has no dimensions, provided there is a
            // preface or at least one section.
            Column(
                Modifier.testTag("synastry-reading-full"),
                verticalArrangement = Arrangement.spacedBy(AppDimens.padding),
            ) {
                // The preface has no section of its own, so it is quoted under a fixed chapter id
                // and title.
                layout.preface?.let { SynastryProseBlocks(it, "syn-0", "合盘详读", quoteContext) }
                layout.sections.forEach { section ->
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(
                            synastryHeadingText(section.title),
                            Modifier.padding(top = AppDimens.border).semantics { heading() },
                            style = Headline.copy(color = ink.brand),
                        )
                        SynastryProseBlocks(section.text, section.chapterId, section.title, quoteContext)
                    }
                }
            }
        } else if (!interactive) ReadingEmptyState(ReadingKind.SYNASTRY)

        // The quote hint appears only when quoting is possible, that is, when the view is
        // interactive and a quote context is given.
        if (interactive && quoteContext != null) {
            ReaderQuoteHint()
        }

        // 续问区。
        Column(Modifier.padding(top = AppDimens.padding).testTag("synastry-followup")) {
            Hairline(ink.parchment)
            Spacer(Modifier.height(AppDimens.border + AppDimens.spacing))
            Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing)) {
                Text("续问", Modifier.alignByBaseline(), style = serif(19f, 2f).copy(color = ink.brand))
                Text(
                    "同一对盘，可就相处再问一事；每次只问一句。",
                    Modifier.weight(1f).alignByBaseline(),
                    style = BodyLarge.copy(color = ink.gold),
                )
            }
        }
    }
}
