package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.DarkThemeUtils
import app.theme2.ThemeConstants
import widgets.HairlineDivider

// Draws a filled bar of the given width along the left edge of the content.
@Composable
private fun Modifier.leftRail(color: Color, width: Dp = 2.dp): Modifier =
    drawBehind { drawRect(color = color, size = Size(width.toPx(), size.height)) }

@Composable
private fun YearStripDivider() {
    Box(Modifier.width(1.dp).fillMaxHeight().background(ThemeConstants.colorsFor().border))
}

@Composable
private fun YearStrip(events: AnnualEventsBook, actions: AnnualEventsActions) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // Wide layouts show six months per row, narrow ones four.
        val columns = if (maxWidth >= 520.dp) 6 else 4
        Column {
            HairlineDivider(color = ThemeConstants.colorsFor().frameLine)
            // The last chunk may be short: 10 months in 4 columns gives rows of 4, 4 and 2. With
            // no months, only the two frame lines draw.
            events.months.chunked(columns).forEachIndexed { rowIndex, rowMonths ->
                if (rowIndex > 0) HairlineDivider()
                // IntrinsicSize.Min caps the row at its tallest cell, so the fillMaxHeight
                // dividers and cells stretch to that height instead of expanding without limit.
                Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                    rowMonths.forEachIndexed { monthIndex, month ->
                        if (monthIndex > 0) YearStripDivider()
                        YearCell(month, events.state(month, actions.now), actions, Modifier.weight(1f).fillMaxHeight())
                    }
                    // Pad a short last row with empty cells so the columns line up.
                    repeat(columns - rowMonths.size) {
                        // A divider before every padding cell keeps separators evenly spaced.
                        YearStripDivider()
                        // Weight 1f matches each YearCell, so padding cells keep the same width as
                        // real ones.
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
            HairlineDivider(color = ThemeConstants.colorsFor().frameLine)
        }
    }
}

/**
 * Labels other than the three listed fall back to the last color.
 */
@Composable
fun annualRoleColor(label: String): Color = when (label) {
    "最吃紧" -> Color(if (DarkThemeUtils.isDark()) 0xFF9C8388 else 0xFFB99EA3)
    "推得最动" -> ThemeConstants.colorsFor().accent
    "能松一口气" -> Color(if (DarkThemeUtils.isDark()) 0xFF363738 else 0xFF4F5351)
    else -> Color(if (DarkThemeUtils.isDark()) 0xFF655860 else 0xFF80747B)
}
