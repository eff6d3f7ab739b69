/*
 * Renders the synastry luck-cycle section as a horizontally centered column of four rows, all
 * given the same segments and weights: a phase track for each person, a year-range lane and a sync
 * lane. The two tracks differ only in the name, the side of pan.luckSync whose phases they show,
 * and which verdict field the firstLabel selector reads. The class holds no state of its own.
 */
package com.welnorio.app.books

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.divination.Segment
import app.divination.SynastryPan
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles

/** 合婚四柱中的大运同步轨道（组渲染内容）。 */
internal class SynastryLuckModuleContent(
    private val pan: SynastryPan,
    private val ink: InkPalette,
    private val segments: List<Segment>,
    private val weights: List<Float>,
) {
    @Composable
    fun Content() {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // If luckSync or its first side is null, this track still renders, with an empty phase
            // list; the second track below handles its side the same way.
            synastryLuckTrack(
                ink,
                segments,
                weights,
                pan.nameAOrDefault(),
                pan.luckSync?.firstSide?.phases.orEmpty(),
                firstLabel = { it.aVerdict },
            )
            synastryLuckTrack(
                ink,
                segments,
                weights,
                pan.nameBOrDefault(),
                pan.luckSync?.secondSide?.phases.orEmpty(),
                firstLabel = { it.bVerdict },
            )
            // Year lane with an empty label: each cell shows the full start year and the last two
            // digits of the end year, so a segment from 2021 to 2030 reads "2021–30", kept on one
            // unwrapped line.
            synastryLuckLane(
                ink,
                segments,
                weights,
                label = "",
                labelWidth = 16,
                cell = { segment ->
                    Text(
                        "${segment.fromYear}–${segment.toYear.toString().takeLast(2)}",
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyles.caption.copy(tabularNums = true).style(ink.stone),
                    )
                },
            )
            // Text and outline colours are picked separately from the sync string, with null
            // treated as empty: "同频·顺" gets brand text and a brandLight outline, "错位" gets danger
            // text and a half-transparent danger outline, "同频·谷" gets olive text but the plain
            // border outline, and anything else gets stone text and the border outline.
            synastryLuckLane(
                ink,
                segments,
                weights,
                label = "同步",
                labelWidth = 26,
                cell = { segment ->
                    val value = segment.sync.orEmpty()
                    val color = when (value) {
                        "同频·顺" -> ink.brand
                        "同频·谷" -> ink.olive
                        "错位" -> ink.danger
                        else -> ink.stone
                    }
                    val labelColor = when (value) {
                        "同频·顺" -> ink.brandLight
                        "错位" -> ink.danger.copy(alpha = 0.5f)
                        else -> ink.border
                    }
                    Text(
                        value,
                        Modifier
                            .border(1.dp, labelColor, CircleShape)
                            .padding(horizontal = AppDimens.spacing, vertical = 2.dp),
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyles.caption.style(color),
                    )
                },
            )
        }
    }
}
