/*
 * Renders a Ziwei chart as a Compose card: a 4×4 board whose twelve outer cells each show one
 * palace and whose 2×2 middle shows a summary of the chart, followed by a legend and up to three
 * fact blocks. ZiweiBoardView works out a font scale from the available width and passes it down
 * to PalaceCell, StarLine and MarkTag, which shrink their text through scaled. ZiweiBoardGrid is a
 * custom Layout that places each child only by its position against SLOTS. Callers must therefore
 * emit the twelve ring cells first, in ring order, and the center last. The three public ...At
 * functions each draw one mark tag, star line or palace cell on its own.
 */
@file:JvmName("ZiweiBoardKt")

package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.Rung as TypeStyle
import app.ui.PageTitle
import app.theme2.copy
import app.theme2.fontSize
import app.theme2.letterSpacing
import app.theme2.cornerRadius
import app.theme2.smallCornerRadius
import app.theme2.hairline

/**
 * Gap between neighbouring cells. Both the font-scale formula and the grid's measure policy use
 * it, so changing it keeps the two consistent.
 */
private val BOARD_SPACING = 5.dp
/**
 * Floor for every row height, applied even when a cell's content is shorter.
 */
private val CELL_MIN_HEIGHT = 92.dp
/**
 * Inner cell width at which the font scale reaches 1. Below this width, text shrinks
 * proportionally.
 */
private val CELL_COMFORT_WIDTH = 68.dp

/** 每项为 {行, 列, 行跨, 列跨}；前十二项是外圈各宫，最后一项是中宫。 */
private val SLOTS = listOf(
    intArrayOf(0, 0, 1, 1), intArrayOf(0, 1, 1, 1), intArrayOf(0, 2, 1, 1), intArrayOf(0, 3, 1, 1),
    intArrayOf(1, 0, 1, 1), intArrayOf(1, 3, 1, 1),
    intArrayOf(2, 0, 1, 1), intArrayOf(2, 3, 1, 1),
    intArrayOf(3, 0, 1, 1), intArrayOf(3, 1, 1, 1), intArrayOf(3, 2, 1, 1), intArrayOf(3, 3, 1, 1),
    intArrayOf(1, 1, 2, 2),
)

@Composable
private fun BoardCenter(chart: ZiweiChart) {
    val c = ThemeConstants.colorsFor()
    Column(
        Modifier.fillMaxSize().padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Local helper: every summary line is centered, kept to one line and ellipsized, so a long
        // value cannot push the column taller than the 2×2 center.
        @Composable
        fun line(text: String, style: TypeStyle, color: Color) {
            Text(
                text,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style.toTextStyle(color = color),
            )
        }
        line(chart.lunar.label, TextStyles.bodyMedium, c.brand)
        line(chart.ganzhi.label, TextStyles.bodyMedium, c.brand)
        // Empty parts are dropped before joining, so no stray " · " separators appear. If all
        // three are empty, the line renders as empty text.
        val extras = listOf(chart.lunar.timeName, chart.gender, chart.zodiac).filter { it.isNotEmpty() }
        line(extras.joinToString(" · "), TextStyles.labelSmall, c.gold)
        line(chart.fiveElementsClass, TextStyles.displayMedium, c.seal)
        line("命主 ${chart.soul.star} · 身主 ${chart.body.star}", TextStyles.labelSmall, c.gold)
    }
}

/** 紫微斗数命盘：十二宫格、中宫摘要，以及生年四化、当前大限与今年流年。 */
@Composable
fun ZiweiBoardView(chart: ZiweiChart, modifier: Modifier = Modifier) {
    val c = ThemeConstants.colorsFor()
    Column(
        modifier
            .fillMaxWidth()
            .background(c.ivory, RoundedCornerShape(ThemeConstants.cornerRadius))
            .border(1.dp, c.border, RoundedCornerShape(ThemeConstants.cornerRadius))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        PageTitle("命盘已定")
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // 格子比舒适宽度窄时按比例缩小字号，最小缩到 0.75。
            val cell = (((maxWidth - BOARD_SPACING * 3) / 4 - 8.dp) / CELL_COMFORT_WIDTH)
                .coerceIn(0.75f, 1.0f)
            ZiweiBoardGrid(Modifier.fillMaxWidth()) {
                ZiweiChart.RING.forEach { br ->
                    chart.palace(br)?.let { PalaceCell(it, cell) } ?: Box(Modifier)
                }
                // Must be the thirteenth child, because SLOTS gives only the last entry the 2×2
                // center.
                BoardCenter(chart)
            }
        }
        Text(
            "每格自上而下：主星（带亮度与四化）· 辅星 · 宫名与干支 · 大限岁数。" +
                "描深边框的一格是命宫，「身」是身宫所在。",
            style = TextStyles.labelSmall.toTextStyle(color = c.stone),
        )
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (chart.birthMutagen.isNotEmpty()) {
                BoardFact("生年四化", chart.birthMutagenLines)
            }
            // The decadal scope is shown with its age range. The yearly scope below is shown
            // without ages.
            BoardFact("当前大限", chart.scopeLine(chart.horoscope.decadal, withAges = true))
            BoardFact("今年流年", chart.scopeLine(chart.horoscope.yearly, withAges = false))
        }
    }
}

@Composable
private fun BoardFact(heading: String, body: String) {
    val c = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(heading, style = TextStyles.labelSmall.toTextStyle(color = c.gold))
        Text(body, style = TextStyles.bodyMedium.toTextStyle(color = c.brand))
    }
}

/** 四化、「身」等单字的小印章。 */
@Composable
private fun MarkTag(text: String, cell: Float) {
    val c = ThemeConstants.colorsFor()
    // The square's side scales with the cell factor, for example 15dp × 0.8 = 12dp.
    val side = 15.dp * cell
    Box(
        Modifier
            .size(side, side)
            .background(c.seal, RoundedCornerShape(3.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            softWrap = false,
            maxLines = 1,
            style = TextStyles.labelSmall.scaled(cell).copy(letterSpacing = 0.sp).toTextStyle(color = c.onSeal),
        )
    }
}

@Composable
private fun PalaceCell(palace: ZiweiChart.Palace, cell: Float) {
    val c = ThemeConstants.colorsFor()
    // The soul palace is recognised by exact name match. It gets a seal-tinted border and a
    // seal-coloured name.
    val isSoul = palace.name == "命宫"
    val shape = RoundedCornerShape(ThemeConstants.smallCornerRadius)
    val label = TextStyles.labelSmall.scaled(cell)
    Column(
        Modifier
            .fillMaxSize()
            .clip(shape)
            .background(c.parchment)
            .border(1.dp, if (isSoul) c.seal.copy(alpha = 0.55f) else c.hairline, shape)
            .padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        if (palace.majorStars.isEmpty()) {
            Text("无主星", maxLines = 1, style = label.toTextStyle(color = c.stone))
        } else {
            palace.majorStars.forEach { StarLine(it, cell) }
        }
        if (palace.minorStars.isNotEmpty()) {
            Text(
                palace.minorStars.joinToString(" ") { it.name },
                maxLines = 3,
                style = TextStyles.labelSmall.toTextStyle(color = c.stone),
            )
        }
        // The grid measures each cell at a fixed height, so this weighted spacer pushes the name
        // row and the age label to the bottom edge.
        Spacer(Modifier.weight(1f))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                palace.name,
                softWrap = false,
                maxLines = 1,
                style = label.toTextStyle(color = if (isSoul) c.seal else c.gold),
            )
            if (palace.isBodyPalace) { Spacer(Modifier.width(4.dp)); MarkTag("身", cell) }
            // Pushes the ganzhi text to the right end of the row.
            Spacer(Modifier.weight(1f))
            Text(palace.ganzhi, softWrap = false, maxLines = 1, style = label.toTextStyle(color = c.stone))
        }
        if (palace.decadal.label.isNotEmpty()) {
            Text(
                palace.decadal.label,
                softWrap = false,
                maxLines = 1,
                style = label.toTextStyle(color = c.stone),
            )
        }
    }
}

@Composable
private fun StarLine(s: ZiweiChart.Star, cell: Float) {
    val c = ThemeConstants.colorsFor()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            s.name,
            softWrap = false,
            maxLines = 1,
            style = TextStyles.bodyMedium.scaled(cell).toTextStyle(color = c.brand),
        )
        // Brightness and the mutagen tag each appear only when non-empty, and each is preceded by
        // its own 4dp gap.
        if (s.brightness.isNotEmpty()) { Spacer(Modifier.width(4.dp)); Text(
            s.brightness,
            softWrap = false,
            maxLines = 1,
            style = TextStyles.labelSmall.scaled(cell).toTextStyle(color = c.gold),
        ) }
        if (s.mutagen.isNotEmpty()) { Spacer(Modifier.width(4.dp)); MarkTag(s.mutagen, cell) }
    }
}

/**
 * Returns the style unchanged at scale 1 or above. Otherwise it multiplies font size, letter
 * spacing and line height by the same factor, so a 12sp label at 0.75 becomes 9sp.
 */
private fun TypeStyle.scaled(cell: Float): TypeStyle =
    if (cell >= 1f) this
    else copy(
        fontSize = fontSize * cell,
        letterSpacing = letterSpacing * cell,
        lineHeight = lineHeight * cell,
    )

/**
 * 固定 4×4 排版：中宫占 2×2，外圈十二宫按 SLOTS 定位。列宽按可用宽度均分；行高取各格在该列宽下的
 * max intrinsic 高度，且不低于 CELL_MIN_HEIGHT。
 */
@Composable
private fun ZiweiBoardGrid(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = remember {
            // The policy reads only file-level constants and its arguments, so the un-keyed
            // remember keeps one instance across recompositions.
            MeasurePolicy { measurables, constraints ->
                val gap = BOARD_SPACING.roundToPx()
                // Integer column width, at least 1. Rounding down can leave up to three pixels
                // unused at the right edge.
                val cols = ((constraints.maxWidth - gap * 3) / 4).coerceAtLeast(1)
                val minH = CELL_MIN_HEIGHT.roundToPx()
                // 第 i 个子项落在 SLOTS[i] 所述的位置上。
                val rowHeight = IntArray(4)
                // 先由单行格子定出各行高度。
                SLOTS.forEachIndexed { i, s ->
                    if (i < measurables.size && s[2] == 1) {
                        val h = measurables[i].maxIntrinsicHeight(span(cols, gap, s[3]))
                        rowHeight[s[0]] = maxOf(rowHeight[s[0]], maxOf(h, minH))
                    }
                }
                // 跨行格子单独评估：放不下时，把差额平均摊到它跨过的各行。
                SLOTS.forEachIndexed { i, s ->
                    if (i < measurables.size && s[2] > 1) {
                        val natural = measurables[i].maxIntrinsicHeight(span(cols, gap, s[3]))
                        val rows = s[0] until s[0] + s[2]
                        val current = rows.sumOf { rowHeight[it] } + (s[2] - 1) * gap
                        if (natural > current) {
                            // Ceiling division spreads the shortfall evenly. Example with gap 5:
                            // rows of 100 and 100 give current 205; a natural height of 260 gives
                            // extra (55 + 1) / 2 = 28, so the rows become 128 each and 261 ≥ 260.
                            val extra = (natural - current + s[2] - 1) / s[2]
                            rows.forEach { rowHeight[it] += extra }
                        }
                    }
                }
                val rowOffset = IntArray(4)
                // Each row starts after the previous row's height plus one gap, and row 0 starts
                // at 0.
                for (r in 1 until 4) rowOffset[r] = rowOffset[r - 1] + rowHeight[r - 1] + gap
                val totalH = rowHeight.sum() + 3 * gap
                val placements = SLOTS.mapIndexedNotNull { i, s ->
                    if (i >= measurables.size) return@mapIndexedNotNull null
                    val h = (s[0] until s[0] + s[2]).sumOf { rowHeight[it] } + gap * (s[2] - 1)
                    // Fixed constraints make each child exactly fill its slot, which the
                    // fillMaxSize modifiers in the cells depend on.
                    val p = measurables[i].measure(Constraints.fixed(span(cols, gap, s[3]), h))
                    // x is the column index times the column-plus-gap stride, and y is the offset
                    // of the slot's first row.
                    Triple(p, (cols + gap) * s[1], rowOffset[s[0]])
                }
                // The grid takes the full max width, even when the summed columns are a few pixels
                // narrower.
                layout(constraints.maxWidth, totalH) {
                    placements.forEach { (p, x, y) -> p.placeRelative(x, y) }
                }
            }
        },
    )
}

/**
 * Width of n adjacent columns including the n − 1 gaps between them. For example, cols 70, gap 5
 * and n = 2 give 145.
 */
private fun span(cols: Int, gap: Int, n: Int) = cols * n + gap * (n - 1)

/** BookStarRenderer's restart of a palace's mark tag: draws [MarkTag] again. */
@Composable
fun markTagAt(cell: Float, text: String, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    MarkTag(text, cell)
    // The result is Unit typed as Any and carries no data.
    return Unit
}

/** BookTopicPrefaceRenderer kind 1's restart of one star line: draws [StarLine] again. */
@Composable
fun starLineAt(star: ZiweiChart.Star, cell: Float, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    StarLine(star, cell)
    // The result is Unit typed as Any and carries no data.
    return Unit
}

/** BookTopicPrefaceRenderer's restart of one palace cell: draws [PalaceCell] again. */
@Composable
fun palaceCellAt(palace: ZiweiChart.Palace, cell: Float, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    PalaceCell(palace, cell)
    // The result is Unit typed as Any and carries no data.
    return Unit
}
