package com.welnorio.app.books

import app.ask.AdviceParser
import ask.Blank
import app.ask.Bullets
import app.ask.ConsultPart
import app.ask.Heading
import app.ask.InflightTable
import app.ask.Keyline
import app.ask.NumberedList
import app.ask.Paragraph
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.AppDimens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Renders parsed advice blocks (headings, paragraphs, keylines, lists and
// tables) as stacked text, and sends each paragraph through the prose renderer.
@Composable fun SynastryProseBlocks(
    text: String,
    chapterId: String,
    chapterTitle: String,
    context: SynastryQuoteContext,
    isRecommendation: Boolean = false,
    accent: Color = InkPalette.current().textPrimary,
) {
    // Parsing runs again only when text changes. A recomposition with the same text reuses the
    // flattened blocks.
    val blocks =
        remember(text) {
            AdviceParser.flatten(
                    AdviceParser.parse(text, false).blocks
                )
        }
    val colors = InkPalette.current()
    val bodyStyle =
        if (isRecommendation) TextStyles2.emphasisStyle else TextStyles2.bodyStyle
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Running position of each rendered block, handed to the prose renderer
        var index = 0
        blocks.forEach { block ->
            when (block) {
                is Heading -> {
                    Text(
                        text = block.text,
                        modifier = Modifier.padding(top = AppDimens.blockGap),
                        style = TextStyles.labelSmallEmphasis.withColor(colors.textPrimary),
                    )
                    index++
                }
                is Paragraph -> {
                    SynastryProse(
                        block.text,
                        chapterId,
                        chapterTitle,
                        index,
                        bodyStyle,
                        accent,
                        false,
                        context,
                    )
                    index++
                }
                is Keyline -> {
                    // IntrinsicSize.Min gives the row a definite height, so the 2dp bar's
                    // fillMaxHeight matches the height of the text beside it.
                    Row(
                        modifier = Modifier.height(IntrinsicSize.Min),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Box(
                            Modifier.width(2.dp)
                                .fillMaxHeight()
                                .background(colors.textSecondary.copy(alpha = 0.85f))
                        )
                        Box(Modifier.weight(1f)) {
                            // Keylines are the only blocks that pass true in this slot. In
                            // recommendations they keep the body style instead of the keyline
                            // style.
                            SynastryProse(
                                block.text,
                                chapterId,
                                chapterTitle,
                                index,
                                if (isRecommendation) bodyStyle else TextStyles2.keylineStyle,
                                accent,
                                true,
                                context,
                            )
                        }
                    }
                    index++
                }
                is Bullets -> block.items.forEach { item ->
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        Text(text = "·", style = bodyStyle.withColor(colors.textSecondary))
                        Box(Modifier.weight(1f)) {
                            SynastryProse(item, chapterId, chapterTitle, index, bodyStyle, accent, false, context)
                        }
                    }
                    index++
                }
                is NumberedList ->
                    block.items.forEachIndexed { i, item ->
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The printed number counts from 1 within each list. It is separate
                            // from the running index handed to the prose renderer.
                            Text(text = "${i + 1}.", style = TextStyles.bodySmallDim.withColor(colors.textSecondary))
                            Box(Modifier.weight(1f)) {
                                SynastryProse(
                                    item,
                                    chapterId,
                                    chapterTitle,
                                    index,
                                    bodyStyle,
                                    accent,
                                    false,
                                    context,
                                )
                            }
                        }
                        index++
                    }
                is ConsultPart -> {
                    Text(text = "把握·${block.label}", style = TextStyles.bodySmallDim.withColor(colors.textSecondary))
                    // This block and tables still advance index, even though they never pass it
                    // on. That keeps later prose positions counting every rendered block.
                    index++
                }
                is InflightTable -> {
                    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.blockGap)) {
                        // An empty header draws no row instead of a blank line.
                        if (block.header.isNotEmpty()) {
                            // Cells are joined with an ideographic space, which is the width of a
                            // full CJK character.
                            Text(text = block.header.joinToString("　"), style = TextStyles.bodySmallDim.withColor(colors.textSecondary))
                        }
                        block.rows.forEach { row ->
                            Text(text = row.joinToString("　"), style = TextStyles.bodySecondary.withColor(colors.textPrimary))
                        }
                    }
                    index++
                }
                is Blank -> {}
            }
        }
    }
}
