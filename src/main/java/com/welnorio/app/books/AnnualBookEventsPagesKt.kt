/*
 * Renders the chapters of an annual book as Compose UI: a checklist, a concerns list, a reasoning
 * paragraph, a photo wall, numbered event blocks, a glance chapter with cover months, a next-year
 * card, and the month rows and year-strip cells. Most chapters read their quote text from a map of
 * PeriodicQuoteChapter keyed by string ids, take lists of spots by slot number, and pair those
 * spots with book items by position. Taps do not navigate here. They build a target with
 * AnnualJumps and hand it to actions.onJump, or they call a callback the caller passed in. Text
 * and marker colours are chosen at each composition from the current theme.
 */
@file:JvmName("AnnualBookEventsPagesKt")
@file:JvmMultifileClass

package com.welnorio.app.books

import app.theme2.Rung
import app.theme2.TextStyles
import app.theme2.spaceL
import app.theme2.AppDimens
import app.theme2.DarkThemeUtils
import app.theme2.ThemeConstants
import components.InkDivider
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.theme2.spaceXl
import app.theme2.TextStyles2
import app.theme2.eyebrow
import androidx.compose.ui.text.font.FontWeight
import app.theme2.isDarkTheme
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.fillMaxWidth
import app.theme2.isDarkTheme
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

// 检查表：每项一行，方框 + 对应摘引，有事件编号时可点击跳到该事件
@Composable
internal fun AnnualChecksChapter(
    book: AnnualEventsBook,
    map: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions
) {
    // The "checks" chapter may be missing. Its spots then fall back to an empty list, so each row
    // shows only the box and, where there is one, the event number.
    val chapter = map["checks"]
    val spots = chapter?.spots(0) ?: emptyList()
    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.gap)) {
        book.checks.forEachIndexed { idx, chk ->
            val spot = spots.getOrNull(idx)
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.gap),
                verticalAlignment = Alignment.Top
            ) {
                // The box glyph takes a fixed light or dark grey, picked by
                // DarkThemeUtils.isDarkTheme at each composition.
                Text(
                    "\u2610",
                    style = TextStyles.bodyLarge.withColor(if (DarkThemeUtils.isDarkTheme()) Color(0xFF989993) else Color(0xFF666863))
                )
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.gapTiny)
                ) {
                    if (spot != null) PeriodicQuoteText(spot)
                    // When eventNumber returns null, both the number label and its jump are left
                    // out for that check.
                    val num = book.eventNumber(chk.eventId)
                    if (num != null) {
                        // The 44dp minimum height makes the label a larger touch target.
                        // wrapContentWidth(Alignment.End) pushes the text to the end side when the
                        // column offers more width than the text needs.
                        Text(
                            "第 $num 件",
                            modifier = Modifier
                                .defaultMinSize(minHeight = 44.dp)
                                .clickable(onClickLabel = "跳到这件事") { actions.onJump(AnnualJumps.event(chk.eventId)) }
                                .wrapContentWidth(Alignment.End),
                            style = TextStyles.labelSmall.withColor(if (DarkThemeUtils.isDarkTheme()) Color(0xFF655860) else Color(0xFF80747B))
                        )
                    }
                }
            }
        }
    }
}

// 你关心的：每条关心事及其对应的摘引段落，条目之间用分隔线隔开
@Composable
internal fun AnnualConcernsChapter(
    book: AnnualEventsBook,
    map: Map<String, PeriodicQuoteChapter>
) {
    Column {
        book.concerns.forEachIndexed { idx, concern ->
            if (idx > 0) {
                Spacer(Modifier.height(AppDimens.large))
                InkDivider()
                Spacer(Modifier.height(AppDimens.large))
            }
            Text(
                "你关心的",
                style = TextStyles.eyebrow.withColor(if (DarkThemeUtils.isDarkTheme()) Color(0xFF655860) else Color(0xFF80747B))
            )
            Spacer(Modifier.height(AppDimens.gapTiny))
            Text(
                concern.text,
                style = TextStyles.titleMedium.withColor(ThemeConstants.colorsFor().textPrimary)
            )
            Spacer(Modifier.height(AppDimens.gap))
            // The quote chapter is looked up by the concern's position, so reordering
            // book.concerns changes which chapter each concern reads.
            val chapter = map[PeriodicQuoteModel.concernId(idx)]
            // A missing chapter ends only this iteration. The eyebrow and the concern title are
            // already emitted, and the loop moves on to the next concern.
            val spots = chapter?.spots(0) ?: return@forEachIndexed
            PeriodicQuoteParagraphs(spots, color = ThemeConstants.colorsFor().textSecondary, spacing = AppDimens.large)
        }
    }
}

// 反思：内容为空白时不显示
@Composable
internal fun AnnualReasoningChapter(reasoning: String) {
    // A string that is empty or only whitespace emits nothing, so the chapter takes up no space.
    if (reasoning.isNotBlank()) {
        Text(
            reasoning,
            style = TextStyles.bodyLarge.withColor(ThemeConstants.colorsFor().textSecondary)
        )
    }
}

// 年度照片墙：4 列方形
@Composable
internal fun AnnualPhotosChapter(book: AnnualEventsBook) {
    // Returning early emits no Column at all when there are no photos.
    if (book.photos.isEmpty()) return
    Column(Modifier.fillMaxWidth()) {
        // chunked(4) splits the photos into rows of at most four. For example, 10 photos give rows
        // of 4, 4 and 2.
        book.photos.chunked(4).forEachIndexed { rowIdx, row ->
            if (rowIdx > 0) Spacer(Modifier.height(AppDimens.gap))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(AppDimens.gap)) {
                for (photo in row) {
                    androidx.compose.foundation.layout.Box(
                        Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .clip(androidx.compose.foundation.shape.RoundedCornerShape(8.dp))
                            .background(if (DarkThemeUtils.isDarkTheme()) Color(0xFF1A1A1E) else Color(0xFFF0F0F2))
                    ) {
                        // The image fills the square cell and is cropped to it. The clipped Box
                        // rounds the corners, and its background shows wherever the image does not
                        // paint.
                        AnnualPhotoImage(
                            model = photo.localPath,
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                            contentScale = androidx.compose.ui.layout.ContentScale.Crop
                        )
                    }
                }
                // 行尾不满也要占位（让右侧对齐左）
                repeat(4 - row.size) {
                    // With 2 photos in the last row, 2 weighted spacers are added, so each photo
                    // keeps a quarter of the width instead of stretching to half.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

// 年月数字样式
internal val YearMonthDigit: Rung =
    TextStyles.caption.copy(weight = FontWeight.SemiBold, monospace = true)

/**
 * Lays out one event: a header line, the title marked as a heading, month chips, the slot 0
 * paragraphs, month notes from slot 3, three lists cut from slot 1, and a fold holding the slot 2
 * spots and event.factTexts.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AnnualEventBlock(
    book: AnnualBook,
    events: AnnualEventsBook,
    event: AnnualEvent,
    index: Int,
    quote: PeriodicQuoteChapter,
    actions: AnnualEventsActions,
) {
    // The cuts below assume slot 1 holds one spot per non-empty item. For example, doItems
    // ["a","","b"] and dont ["c"] give doCount 2 and dontCount 1. Spots 0–1 then go to the first
    // list, spot 2 to the second, and spot 3 onward to the stop list.
    val doCount = event.doItems.count { it.isNotEmpty() }
    val dontCount = event.dont.count { it.isNotEmpty() }
    // Slot 1 holds the "do" items, then the "don't" items, then the stop signs, in that order.
    val quoteSpots = quote.spots(1)
    // One state is computed per month using actions.now, in the order of event.months, so
    // notesBySlot[i] belongs to months[i] both in the chips and in EventMonthNotes.
    val notesBySlot = event.months.map { events.state(it, actions.now) }
    val basisSpots = quote.spots(2)
    // The fold appears when either source has content: slot 2 spots or fact texts.
    val hasBasis = basisSpots.isNotEmpty() || event.factTexts.isNotEmpty()
    // The tracking key is built from event.id, so each event block gets its own key.
    Column(modifier = actions.track("event:${event.id}")) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.gapTiny),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The index is zero-based and shown with two digits. For example, 0 becomes "01" and
            // 11 becomes "12", while 99 becomes "100" because nothing is cut off.
            Text("%02d".format(index + 1), style = TextStyles.captionTabular.withColor(ThemeConstants.colorsFor().textMuted))
            Text(
                event.aspectTitle,
                style = TextStyles2.captionStyle.withColor(ThemeConstants.colorsFor().accent),
            )
            MonthlyToneChip(tone = event.tone, label = "这件事")
        }
        Spacer(Modifier.height(AppDimens.gapSmall))
        Text(
            event.title,
            modifier = Modifier.semantics { heading() },
            style = TextStyles2.titleStyle.withColor(ThemeConstants.colorsFor().textPrimary),
        )
        // Events with no months show neither chips nor month notes. The same check guards
        // EventMonthNotes below.
        if (notesBySlot.isNotEmpty()) {
            Spacer(Modifier.height(AppDimens.gapSmall))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                event.months.forEachIndexed { i, month ->
                    MonthChip(month, notesBySlot[i])
                }
            }
        }
        Spacer(Modifier.height(AppDimens.gapMedium))
        PeriodicQuoteParagraphs(
            spots = quote.spots(0),
            color = ThemeConstants.colorsFor().textSecondary,
            spacing = AppDimens.gapMedium,
        )
        if (notesBySlot.isNotEmpty()) {
            EventMonthNotes(book, event, notesBySlot, quote.spots(3), actions)
        }
        // take and drop never fail on a short list. If slot 1 has fewer spots than doCount +
        // dontCount, the later lists simply come out shorter or empty.
        EventList("做", quoteSpots.take(doCount), ThemeConstants.colorsFor().textPrimary)
        EventList("不做", quoteSpots.drop(doCount).take(dontCount), ThemeConstants.colorsFor().textMuted)
        // The stop list takes every spot after the first doCount + dontCount, so any extra spots
        // in slot 1 end up here.
        EventList("出现这些先停", quoteSpots.drop(doCount + dontCount), ThemeConstants.colorsFor().danger)
        if (hasBasis) {
            Spacer(Modifier.height(AppDimens.gapSmall))
            // The key joins the book id, event id and index, so each event's fold keeps its own
            // open state. rememberSaveable keeps that state across recreation.
            val key = "annual-${book.id}-why-${event.id}-$index"
            var expanded by rememberSaveable(key) { mutableStateOf(false) }
            // The effect restarts whenever this value changes, and it only ever opens the fold. A
            // fold the user closed therefore stays closed until the value changes again.
            val quoteTargets = periodicQuoteTargets(basisSpots)
            // Open the fold when a quote target points into it.
            LaunchedEffect(quoteTargets) {
                if (quoteTargets) {
                    expanded = true
                }
            }
            AnnualFold(
                closed = "为什么这么说",
                open = "收起",
                expanded = expanded,
                onToggle = { expanded = !expanded },
                rail = true,
            ) {
                basisSpots.forEach { spot ->
                    PeriodicQuoteText(spot, TextStyles2.bodyStyle, ThemeConstants.colorsFor().textSecondary)
                }
                event.factTexts.forEach { fact ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(9.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The dot's top padding is half the line height value minus half the 3.5dp
                        // dot. For example, a line height value of 24 gives 10.25dp of padding,
                        // which puts the dot's centre at 12.
                        val factStyle = TextStyles2.bodyStyle
                        // Bullet dot centred on the first text line.
                        Box(
                            Modifier
                                .padding(top = (factStyle.lineHeight.value / 2 - 1.75f).dp)
                                .size(3.5.dp)
                                .background(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863), CircleShape)
                        )
                        Text(
                            fact,
                            modifier = Modifier.weight(1f),
                            style = factStyle.withColor(ThemeConstants.colorsFor().textSecondary),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks the event blocks with a divider between neighbours and passes each block its position as
 * index. quote.getValue throws NoSuchElementException when the map has no entry under
 * annualEventId(event, index), unlike the map[...] lookups in the other chapters, which tolerate a
 * missing key.
 */
@Composable
internal fun AnnualEventsChapter(
    book: AnnualBook,
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions,
) {
    Column {
        events.events.forEachIndexed { index, event ->
            if (index > 0) {
                Spacer(Modifier.height(AppDimens.large))
                InkDivider()
                Spacer(Modifier.height(AppDimens.large))
            }
            AnnualEventBlock(
                book,
                events,
                event,
                index,
                quote.getValue(PeriodicQuoteModel.annualEventId(event, index)),
                actions,
            )
        }
    }
}

// The glance chapter of the annual book and the card pointing to the next year's book.
@Composable
internal fun AnnualGlanceChapter(
    book: AnnualEventsBook,
    map: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions,
) {
    // The direction row appears only for a non-empty direction. Its side text is one of two fixed
    // strings, chosen by book.firm.
    Column {
        if (book.direction.isNotEmpty()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MonthlyToneChip(tone = book.direction, label = "\u4eca\u5e74\u65b9\u5411")
                Text(
                    text = if (book.firm) "\u4f9d\u636e\u540c\u5411\uff0c\u53ef\u4ee5\u76f4\u8bf4" else "\u4e24\u9762\u90fd\u5728\uff0c\u5206\u8f7b\u91cd\u8bf4",
                    style = TextStyles.bodyMedium.withColor(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)),
                )
            }
            Spacer(Modifier.height(AppDimens.large))
        }
        // A missing "opening" chapter skips the paragraphs without leaving a gap.
        map["opening"]?.spots(0)?.let { PeriodicQuoteParagraphs(it, spacing = AppDimens.large) }
        // The larger gap is added only when glance rows follow it.
        if (book.glance.isNotEmpty()) Spacer(Modifier.height(AppDimens.spaceXl))
        for (glance in book.glance) {
            // A null target leaves the row not clickable. When there is a target, the click label
            // depends on whether the glance has an event number.
            val number = book.eventNumber(glance.eventId)
            val target = AnnualJumps.glance(glance, book)
            Column {
                // Rows with a jump target open it when tapped.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .defaultMinSize(minHeight = 44.dp)
                        .let {
                            if (target != null) {
                                it.clickable(
                                    onClickLabel = if (number != null) "\u8df3\u5230\u8fd9\u4ef6\u4e8b" else "\u8df3\u5230\u5176\u4f59\u51e0\u9762",
                                ) { actions.onJump(target) }
                            } else {
                                it
                            }
                        }
                        .padding(vertical = AppDimens.gapMedium),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.gapMedium),
                ) {
                    // The title column has a fixed 76dp width, so the tone chips line up across
                    // rows. The line text then takes the remaining width through weight(1f).
                    Text(
                        text = glance.title,
                        style = TextStyles.bodyMedium.withColor(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)),
                        modifier = Modifier.width(76.dp),
                    )
                    MonthlyToneChip(tone = glance.tone, label = "\u8fd9\u4e00\u9762")
                    Text(
                        text = glance.line,
                        style = TextStyles.bodySmall.withColor(ThemeConstants.colorsFor().textSecondary),
                        modifier = Modifier.weight(1f),
                    )
                    // The right-hand label shows the event number, or a fixed fallback string when
                    // eventNumber returns null.
                    Text(
                        text = number?.let { "\u7b2c $it \u4ef6" } ?: "\u5176\u4f59\u51e0\u9762",
                        style = TextStyles.labelSmall.withColor(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)),
                    )
                }
                InkDivider()
            }
        }
        // Each cover month is copied into a MonthlyBookDay so that MonthlyDayLine can draw it.
        if (book.coverMonths.isNotEmpty()) {
            Spacer(Modifier.height(AppDimens.large))
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.gapMedium)) {
                for (cover in book.coverMonths) {
                    MonthlyDayLine(
                        day = MonthlyBookDay(
                            kind = cover.kind,
                            role = cover.role,
                            label = cover.label,
                            span = cover.span,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Draws a bordered card. The padding applied before background and border acts as an outer margin,
 * and the padding after them is the card's inner padding. With blank text and a null onOpen, the
 * empty bordered card still shows.
 */
@Composable
fun AnnualNextYearCard(
    hint: AnnualNextYearHint,
    onOpen: ((Int) -> Unit)?,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = AppDimens.screenHorizontal)
            .padding(top = AppDimens.large, bottom = AppDimens.small)
            .background(ThemeConstants.colorsFor().surface, RoundedCornerShape(8.dp))
            .border(1.dp, ThemeConstants.colorsFor().border, RoundedCornerShape(8.dp))
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gapTiny),
    ) {
        if (hint.text.isNotBlank()) {
            Text(
                text = hint.text,
                style = TextStyles.labelSmall.withColor(ThemeConstants.colorsFor().textSecondary),
            )
        }
        // The link appears only when onOpen is given, and a tap passes hint.year to it.
        if (onOpen != null) {
            val linkText = "\u53bb\u8bfb ${hint.year} \u5e74\u7684\u5e74\u518c \u2192"
            Text(
                text = linkText,
                style = TextStyles.titleSerif.withColor(ThemeConstants.colorsFor().accent),
                modifier = Modifier.defaultMinSize(minHeight = 44.dp)
                    .clickable(onClickLabel = "\u6253\u5f00 ${hint.year} \u5e74\u7684\u5e74\u5ea6\u547d\u4e66") { onOpen(hint.year) }
                    .wrapContentHeight(Alignment.CenterVertically),
            )
        }
    }
}

/**
 * Draws one month of the year as a railed row. The rail uses the accent colour for the current
 * month and the border colour otherwise.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MonthRow(
    month: AnnualYearMonth,
    state: AnnualMonthState,
    spot: PeriodicQuoteSpot?,
    actions: AnnualEventsActions,
) {
    val accent = if (state.current) {
        ThemeConstants.colorsFor().accent
    } else {
        ThemeConstants.colorsFor().border
    }
    // The row is wrapped with the key "month:<id>" before leftRail and the padding are applied.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(actions.track("month:${month.id}"))
            .leftRail(accent)
            .padding(start = AppDimens.gapMedium, top = AppDimens.gap, bottom = AppDimens.gap),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gap),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = month.label,
                style = TextStyles.labelSmall.withColor(Color(if (DarkThemeUtils.isDark()) 0xFF989993 else 0xFF666863)),
            )
            MonthlyToneChip(tone = month.direction, label = "这个月")
            if (state.current) {
                Text(text = "本月", style = TextStyles.labelSmall.withColor(ThemeConstants.colorsFor().accent))
            }
        }
        // The current month shows a link to the monthly book in place of its quote. Other months
        // show the spot only when its text is not blank, in ink for past months and in the accent
        // colour for later ones.
        if (state.current) {
            MonthlyBookLink(actions.onOpenMonthly)
        } else if (spot != null && spot.getText().isNotBlank()) {
            PeriodicQuoteText(
                spot,
                TextStyles2.bodyStyle,
                if (state.past) {
                    ThemeConstants.colorsFor().ink
                } else {
                    ThemeConstants.colorsFor().accent
                },
            )
        }
        if (month.events.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.gapMedium),
            ) {
                // Events numbered 0 or below get no button. An event whose label is exactly "最吃紧"
                // is shown in the seal colour.
                month.events
                    .filter { event -> event.number > 0 }
                    .forEach { event ->
                        AdaptiveTextButton(
                            text = "${AnnualYearStripText.circled(event.number)} ${event.label}",
                            color = if (event.label == "最吃紧") {
                                ThemeConstants.colorsFor().seal
                            } else {
                                ThemeConstants.colorsFor().accent
                            },
                            description = "打开 ${event.label}，${month.label}",
                            onClick = {
                                actions.onJump(
                                    AnnualJumps.event(event.eventId),
                                )
                            },
                        )
                    }
            }
        }
    }
}

/**
 * A null callback gives plain text with no arrow and no click handler. A callback gives arrowed
 * text with a 44dp minimum touch height.
 */
@Composable
private fun MonthlyBookLink(onClick: (() -> Unit)?) {
    if (onClick == null) {
        Text(
            text = "本月详见月册",
            modifier = Modifier.padding(vertical = AppDimens.gap),
            style = TextStyles.labelSmall.withColor(Color(if (DarkThemeUtils.isDark()) 0xFF989993 else 0xFF666863)),
        )
        return
    }
    Text(
        text = "本月详见月册 →",
        modifier = Modifier
            .defaultMinSize(minHeight = 44.dp)
            .clickable(
                onClickLabel = "打开这个月的月度命书",
                onClick = onClick,
            )
            .wrapContentHeight(Alignment.CenterVertically),
        style = TextStyles.bodySmallEmphasis.withColor(ThemeConstants.colorsFor().accent),
    )
}

/**
 * Draws one cell of the year strip. For past months, the seal colour is replaced by muted colours
 * on the markers, the direction and the label.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun YearCell(
    month: AnnualYearMonth,
    state: AnnualMonthState,
    actions: AnnualEventsActions,
    modifier: Modifier,
) {
    val sealColor = ThemeConstants.colorsFor().seal
    val past = state.past
    val quietColor = if (past) {
        Color(if (DarkThemeUtils.isDark()) 0xFF989993 else 0xFF666863)
    } else {
        ThemeConstants.colorsFor().ink
    }
    // Builds one line of circled numbers for events numbered above 0, each in its own colour span.
    // Only a "最吃紧" marker in a month that is not past gets the seal colour.
    val markerText = buildAnnotatedString {
        month.events
            .filter { event -> event.number > 0 }
            .forEach { event ->
                withStyle(
                    SpanStyle(
                        color = if (event.label == "最吃紧" && !past) {
                            sealColor
                        } else {
                            quietColor
                        },
                    ),
                ) {
                    append(AnnualYearStripText.circled(event.number))
                }
            }
    }
    // clearAndSetSemantics replaces the semantics of the children with a single description from
    // cellDescription, so the cell is announced as one item.
    Column(
        modifier = modifier
            .clickable(
                onClickLabel = "跳到这个月",
                onClick = { AnnualEventsThunk(actions, month, past).invoke() },
            )
            .clearAndSetSemantics { contentDescription = AnnualYearStripText.cellDescription(month, state) }
            .then(
                if (state.current) {
                    // Seal-coloured strip along the bottom edge marks the current month.
                    Modifier.drawBehind {
                        // The strip is 2dp converted to pixels. For example, at a density of 2 it
                        // is 4px tall, drawn from height − 4 down to the bottom edge.
                        val strip = 2.dp.toPx()
                        drawRect(
                            color = sealColor,
                            topLeft = Offset(0f, size.height - strip),
                            size = Size(size.width, strip),
                        )
                    }
                } else {
                    Modifier
                },
            )
            .padding(
                start = AppDimens.gapMedium,
                top = AppDimens.gapMedium,
                end = AppDimens.gap,
                bottom = AppDimens.gapMedium,
            ),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gap),
        horizontalAlignment = Alignment.Start,
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = month.label,
                style = TextStyles.labelSmall.withColor(
                    if (state.current && !past) {
                        sealColor
                    } else {
                        ThemeConstants.colorsFor().ink
                    },
                ),
            )
        }
        Text(
            text = month.direction,
            style = TextStyles.labelSmall.withColor(
                if (month.direction == "偏紧" && !past) {
                    sealColor
                } else {
                    quietColor
                },
            ),
        )
        // The weighted spacer pushes the marker line to the bottom of the cell, as far as the
        // height the caller's modifier gives the Column allows.
        Spacer(modifier = Modifier.weight(1f))
        // The marker box is fixed to one caption line height, so cells with no markers keep the
        // same height. softWrap = false and maxLines = 1 keep the markers on a single line.
        val markerHeight = with(LocalDensity.current) { TextStyles.caption.lineHeight.toDp() }
        Box(modifier = Modifier.height(markerHeight), contentAlignment = Alignment.CenterStart) {
            Text(
                text = markerText,
                softWrap = false,
                maxLines = 1,
                style = TextStyles.caption.withColor(quietColor),
            )
        }
    }
}

/** A year-strip cell's tap: jumps to the month, to its record when the month is past. */
internal fun monthSection(actions: AnnualEventsActions, month: AnnualYearMonth, past: Boolean): Any {
    // past is passed to AnnualJumps.month, which builds the target. The function returns Unit
    // typed as Any.
    actions.onJump(
        AnnualJumps.month(month, past),
    )
    return Unit
}

/** AnnualEventsChapter's restart ([flags] were its changed flags). */
@Composable
internal fun eventsChapter(
    book: AnnualBook,
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions,
    @Suppress("UNUSED_PARAMETER") flags: Int,
): Any {
    // Draws the events chapter with the same four arguments and returns Unit as Any.
    AnnualEventsChapter(book, events, quote, actions)
    return Unit
}

/** MonthlyBookLink's restart, as AnnualBookEventsDispatch calls it for its two restart points ([flags] were its changed flags). */
@Composable
internal fun monthlyBookLink(onClick: (() -> Unit)?, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    // Draws MonthlyBookLink with the given callback, which may be null, and returns Unit as Any.
    MonthlyBookLink(onClick)
    return Unit
}

/**
 * Forwards both arguments unchanged to monthlyBookLink.
 */
@Composable
internal fun monthlyBookLinkAlt(onClick: (() -> Unit)?, flags: Int): Any = monthlyBookLink(onClick, flags)
