package com.welnorio.app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants
import components.InkDivider

// Pages the annual and monthly readers share: chapter page, contents, cover and closing evidence.

/** A chapter as a page: "第 n 章 / 共 m 章", its title and reading line, then [content]. */
@Composable
internal fun MonthlyChapterPage(
    number: Int,
    title: String,
    readingTitle: String,
    total: Int,
    content: @Composable () -> Unit,
) {
    val colors = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenHorizontal, vertical = AppDimens.large)) {
        Text("第 $number 章 / 共 $total 章", style = TextStyles.labelSmall.withColor(colors.gold))
        Spacer(Modifier.height(AppDimens.gapSmall))
        Text(title, modifier = Modifier.semantics { heading() }, style = TextStyles.displaySmall.withColor(colors.brand))
        if (readingTitle.isNotEmpty()) {
            Spacer(Modifier.height(AppDimens.gapTiny))
            Text(readingTitle, style = TextStyles.bodyMedium.withColor(colors.stone))
        }
        Spacer(Modifier.height(AppDimens.gapMedium))
        InkDivider()
        Spacer(Modifier.height(AppDimens.gapMedium))
        content()
    }
}

/** The annual contents: one row per chapter with its number, title and reading line; a tap opens the chapter by index. */
@Composable
internal fun AnnualAtlas(
    chapters: List<AnnualBookChapter>,
    number: (AnnualBookChapter) -> Int,
    yearWord: String,
    onOpen: (Int) -> Unit,
) {
    AtlasPage {
        chapters.forEachIndexed { index, chapter ->
            AtlasRow(number(chapter), chapter.title(yearWord), chapter.readingTitle(yearWord), BookReaderSupplier2(index, 0, onOpen) as () -> Unit)
        }
    }
}

/** The monthly contents, numbered in reading order; a tap opens the chapter by index. */
@Composable
internal fun MonthlyAtlas(chapters: List<MonthlyBookChapter>, onOpen: (Int) -> Unit) {
    AtlasPage {
        chapters.forEachIndexed { index, chapter ->
            AtlasRow(index + 1, chapter.title, chapter.readingTitle, BookReaderSupplier2(index, 1, onOpen) as () -> Unit)
        }
    }
}

@Composable
private fun AtlasPage(rows: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenHorizontal, vertical = AppDimens.large)) {
        Text("目录", modifier = Modifier.semantics { heading() }, style = TextStyles.titleSerif.withColor(ThemeConstants.colorsFor().brand))
        Spacer(Modifier.height(AppDimens.gapSmall))
        rows()
    }
}

@Composable
private fun AtlasRow(number: Int, title: String, readingTitle: String, onClick: () -> Unit) {
    val colors = ThemeConstants.colorsFor()
    Column {
        Row(
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 44.dp)
                .clickable(onClickLabel = "跳到$title", onClick = onClick)
                .padding(vertical = AppDimens.gap),
            verticalAlignment = Alignment.Top,
        ) {
            Text("%02d".format(number), modifier = Modifier.width(32.dp), style = TextStyles.captionTabular.withColor(colors.gold))
            Column(Modifier.weight(1f)) {
                Text(title, style = TextStyles.bodyLargeEmphasis.withColor(colors.brand))
                if (readingTitle.isNotEmpty()) Text(readingTitle, style = TextStyles.labelSmall.withColor(colors.stone))
            }
        }
        InkDivider()
    }
}

/** The annual cover: the year's theme from the "cover" chapter; books without events add their context line. */
@Composable
internal fun AnnualCoverPage(book: AnnualBook, chapter: PeriodicQuoteChapter, legacy: Boolean) {
    CoverPage(chapter, if (legacy) book.contextLine else "")
}

/** The monthly cover: the month's theme from the "cover" chapter and the book's context line. */
@Composable
internal fun MonthlyCoverPage(book: MonthlyBook, quoteChapter: PeriodicQuoteChapter) {
    CoverPage(quoteChapter, book.contextLine)
}

@Composable
private fun CoverPage(chapter: PeriodicQuoteChapter, contextLine: String) {
    val colors = ThemeConstants.colorsFor()
    Column(
        Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenHorizontal, vertical = AppDimens.large),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gapSmall),
    ) {
        Text(chapter.title, style = TextStyles.labelSmallEmphasis.withColor(colors.gold))
        PeriodicQuoteParagraphs(chapter.spots(0), TextStyles2.emphasisStyle, colors.brand)
        if (contextLine.isNotEmpty()) Text(contextLine, style = TextStyles.bodyMedium.withColor(colors.stone))
    }
}

/** The closing page: the quoted evidence the book rests on, then its disclaimer. */
@Composable
internal fun PeriodicClosingPage(spots: List<PeriodicQuoteSpot>, disclaimer: String) {
    val colors = ThemeConstants.colorsFor()
    Column(
        Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenHorizontal, vertical = AppDimens.large),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gapSmall),
    ) {
        if (spots.isNotEmpty()) {
            Text("盘面依据", modifier = Modifier.semantics { heading() }, style = TextStyles.titleSerif.withColor(colors.brand))
            spots.forEach { BulletQuoteText(it, TextStyles2.bodyStyle) }
        }
        if (disclaimer.isNotEmpty()) Text(disclaimer, style = TextStyles.labelSmall.withColor(colors.gold))
    }
}

/**
 * The monthly follow-ups without closing groups: one direction per topic; the chosen topic's
 * question (PeriodicAskFocus.monthlyQuestion) is handed to [ask], as is an empty one to write one's own.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun MonthlyFollowupPage(
    book: MonthlyBook,
    topic: MonthlyFollowupTopic?,
    onTopic: (MonthlyFollowupTopic) -> Unit,
    ask: (String) -> Unit,
) {
    val topics = MonthlyFollowupTopic.values().toList()
    val current = topic ?: topics.first()
    BookClosingFollowupsCard(
        directions = topics.map { it.title },
        directionIndex = topics.indexOf(current),
        onDirection = BookPageCallback(onTopic, topics, 0) as (Int) -> Unit,
        questions = listOf(PeriodicAskFocus.valueOf(current.name).monthlyQuestion(book)),
        onQuestion = ask,
        onWriteOwn = BookSectionSupplier(ask, 3) as () -> Unit,
    )
}

/**
 * The annual follow-ups without closing groups. The five life topics carry their
 * PeriodicAskFocus.annualQuestion; the timing topics (twelve months, four phases) pick a month or
 * phase as the group, whose key is its quote chapter id, and leave the question to the reader.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun AnnualFollowupPage(
    book: AnnualBook,
    topic: AnnualFollowupTopic?,
    groupKey: String?,
    onTopic: (AnnualFollowupTopic) -> Unit,
    onGroupKey: (String) -> Unit,
    ask: (String) -> Unit,
) {
    val topics = AnnualFollowupTopic.values().toList()
    val current = topic ?: topics.first()
    // (key, label) of each group of a timing topic.
    val groups = when (current) {
        AnnualFollowupTopic.ROADMAP -> book.roadmap.mapIndexed { i, month -> PeriodicQuoteModel.monthId(month, i) to month.month }
        AnnualFollowupTopic.PHASES -> book.phases.mapIndexed { i, phase -> PeriodicQuoteModel.phaseId(phase, i) to phase.phase }
        else -> emptyList()
    }
    BookClosingFollowupsCard(
        directions = topics.map { it.title },
        directionIndex = topics.indexOf(current),
        onDirection = BookPageCallback(onTopic, topics, 0) as (Int) -> Unit,
        subDirections = groups.map { it.second },
        subIndex = groups.indexOfFirst { it.first == groupKey }.coerceAtLeast(0),
        onSubDirection = BookPageCallback(onGroupKey, groups, 1) as (Int) -> Unit,
        questions = if (current.isTiming) emptyList() else listOf(PeriodicAskFocus.valueOf(current.name).annualQuestion(book)),
        onQuestion = ask,
        onWriteOwn = BookSectionSupplier(ask, 0) as () -> Unit,
    )
}
