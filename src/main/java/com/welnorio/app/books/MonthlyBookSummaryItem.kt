/*
 * Builds the first entry of the monthly book list as a reading-result card with fixed advice lines
 * and a short list of facts. The cover height is passed on in dp, and the same top padding sets
 * both the bleed under the top bar and the padding.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.ElementTheme
import app.bazi.showReadingResult

class MonthlyBookSummaryItem(
    private val book: MonthlyBook,
    private val topPadding: Dp,
    private val material: String?,
    private val coverHeight: Float,
) {
    @Composable
    fun LazyItemScope.Content() {
        val advice = listOf("读这个月，", "先看节气与主线。")
        // The events layout shows the event count, so 3 events gives "3 件事 · 月内走势"; other layouts
        // get a fixed line. Empty labels are dropped, so a missing year or date range leaves no
        // blank fact.
        val meta = listOf(
            book.yearLabel,
            book.dateRange,
            if (book.isEventsLayout) "${book.events.size} 件事 · 月内走势" else "五个面向 · 十二流月",
        ).filter { it.isNotEmpty() }
        showReadingResult(
            kicker = "卷首",
            card = "月",
            body = advice,
            facts = ArrayList(meta),
            modifier = Modifier.bleedUnderTopBar(topPadding),
            hasAcronymPattern = false,
            symbolAssetId = material,
            // Derived from the branch (second character) of the month's gan-zhi, if any.
            resultImage = book.monthGanZhi
                ?.lastOrNull()
                ?.let { ElementTheme.getBranchDirection(it) },
            paddingPx = topPadding,
            expandVHelper = coverHeight.dp,
        )
    }
}
