/*
 * Builds the book's opening header from three stat lines and passes them to showReadingResult. The
 * lines are the year label, the date range, and either an event count or a fixed six-chapter
 * summary. The header uses a modifier that bleeds under the top bar.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.bazi.showReadingResult
import app.theme2.ElementTheme

/**
 * 年度命书卷首：年份、日期区间与概要，铺在顶栏下方。
 */
@Composable
internal fun LazyItemScope.AnnualBookHeaderItem(
    book: AnnualBook,
    events: AnnualEventsBook?,
    topPadding: Dp,
    material: String?,
    coverHeight: Dp,
) {
    // With three events the third line reads "3 件事 · 全年走势". The later filter drops an empty
    // yearLabel or dateRange.
    val stats = listOf(book.yearLabel, book.dateRange, events?.let { "${it.events.size} 件事 · 全年走势" } ?: "六章 · 从个人面向到全年节奏")
    // Direction comes from the annual GanZhi's branch, null when absent.
    showReadingResult("卷首", "年", listOf("读这一年，", "先看主线与节奏。"), ArrayList(stats.filter(String::isNotEmpty)), Modifier.bleedUnderTopBar(topPadding), hasAcronymPattern = false, symbolAssetId = material, resultImage = book.annualGanZhi?.lastOrNull()?.let(ElementTheme::getBranchDirection), paddingPx = topPadding, expandVHelper = coverHeight)
}
