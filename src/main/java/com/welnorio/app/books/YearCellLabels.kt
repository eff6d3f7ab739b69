package com.welnorio.app.books

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme2.Spacing
import app.theme2.labelGap
import app.theme2.TextStyles
import app.theme2.appColors
import app.theme2.isDarkTheme

/** 年历格子里的月份标签；当前月份额外标出"本月"。 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.YearCellLabels(
    month: AnnualYearMonth,
    state: AnnualMonthState,
    accent: Color,
    past: Boolean,
) {
    Text(
        text = month.calendarLabel,
        style = YearMonthDigit.toTextStyle(
            when {
                // The current state is checked first, so a month flagged both current and past
                // still gets the accent colour.
                state.current -> accent
                // Past months use a fixed colour that differs between dark and light themes,
                // instead of a theme colour.
                past -> Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863)
                else -> appColors().text
            },
        ),
        modifier = Modifier.padding(end = Spacing.labelGap).alignByBaseline(),
        softWrap = false,
        maxLines = 1,
    )
    // Only the current month gets the "本月" tag. Baseline alignment keeps it level with the month
    // label even though the two use different text styles.
    if (state.current) {
        Text(
            text = "本月",
            style = TextStyles.labelSmall.toTextStyle(accent),
            modifier = Modifier.alignByBaseline(),
            softWrap = false,
            maxLines = 1,
        )
    }
}
