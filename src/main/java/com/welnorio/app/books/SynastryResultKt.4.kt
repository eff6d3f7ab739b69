package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.divination.Phase
import app.divination.Segment
import app.divination.SynastryPan
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.ThemeConstants

@Composable fun SynastryIndexSheet(entries: List<SynastryIndexEntry>, selectedId: String?, onSelect: (String) -> Unit) {
    val ink = ThemeConstants.colorsFor()
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(bottom = 20.dp).testTag("synastry-index"),
    ) {
        Text(
            text = "目录",
            modifier = Modifier.padding(horizontal = 24.dp).padding(top = 8.dp, bottom = 10.dp).semantics { heading() },
            style = TextStyles.displaySmall.copy(color = ink.brand),
        )
        // When selectedId is null or matches no entry, no row is marked active.
        entries.forEachIndexed { i, entry ->
            val active = entry.id == selectedId
            Row(
                modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp).clickable { onSelect(entry.id) }
                    .padding(horizontal = 24.dp, vertical = 12.dp).testTag("synastry-index-${entry.id}"),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 序号灰按明暗主题取色。
                val num = if (DarkThemeUtils.isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)
                // One-based and zero-padded: index 0 shows "01", and index 99 shows "100".
                Text(String.format("%02d", i + 1), style = TextStyles.captionTabular.copy(color = num))
                Text(
                    text = entry.title,
                    modifier = Modifier.weight(1f),
                    style = (if (active) TextStyles.bodyLargeEmphasis else TextStyles.bodyLarge).copy(color = ink.brand),
                )
                if (active) Text("正读", style = TextStyles.labelSmall.copy(color = ink.stone))
            }
            // The divider is drawn only between rows, never after the last one.
            if (i != entries.lastIndex) Box(modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth().height(1.dp).background(ink.borderSoft))
        }
    }
}

// ---------------------------------------------------------------------------
// SYNASTRY LUCK — 共同同步的大运区间
// ---------------------------------------------------------------------------

@Composable private fun SynastryLuckModule(pan: SynastryPan) {
    val ink = ThemeConstants.colorsFor()
    val luck = pan.luckSync
    // With no luckSync, every lane shows only its label and an empty strip.
    val segs = luck?.segments ?: emptyList()
    // Each weight is the inclusive year span, floored at 1 because Compose rejects a zero or
    // negative weight; 2025–2034 gives 10f, and a reversed range gives 1f.
    val weights = segs.map { (it.toYear - it.fromYear + 1).coerceAtLeast(1).toFloat() }

    // 横向年龄带：左侧一列标签，每段按 weight 分宽。
    @Composable
    fun lane(
        label: String,
        laneHeight: Float,
        content: @Composable (Segment) -> Unit,
    ) {
        Row(modifier = Modifier.fillMaxWidth().height(laneHeight.dp), verticalAlignment = Alignment.CenterVertically) {
            // The label column has a fixed width and stays on one line, so the segment columns
            // line up across lanes.
            Text(
                label,
                style = TextStyles.labelSmall.copy(color = ink.stone),
                modifier = Modifier.width(48.dp),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
            Row(modifier = Modifier.weight(1f).fillMaxHeight()) {
                // The weights list is built from the same segs list, so weights[i] always lines up
                // with seg.
                segs.forEachIndexed { i, seg ->
                    Box(modifier = Modifier.weight(weights[i]).fillMaxHeight(), contentAlignment = Alignment.Center) { content(seg) }
                }
            }
        }
    }

    // 一条状态轨：每段按 verdict 铺底色（顺=brand / 逆=danger / 其余 ivory 浅底）；
    // 格内标干支 + verdict。
    @Composable
    fun track(
        label: String,
        counts: List<Phase>,
        tint: (Segment) -> String?,
    ) {
        lane(label, laneHeight = 46f) { seg ->
            val v = tint(seg) ?: ""
            // A phase with no startYear never matches, since Int.MAX_VALUE is above any fromYear;
            // a phase with no endYear counts as open-ended. The first matching phase wins.
            val c = counts.firstOrNull { (it.startYear ?: Int.MAX_VALUE) <= seg.fromYear && seg.fromYear <= (it.endYear ?: seg.fromYear) }
            // An empty ganZhi is treated as missing, so no bare "运" is drawn.
            val gz = c?.ganZhi?.takeIf { it.isNotEmpty() }
            val bg = when (v) {
                "顺" -> ink.brand.copy(alpha = 0.06f)
                "逆" -> ink.danger.copy(alpha = 0.09f)
                else -> ink.ivory.copy(alpha = 0.5f)
            }
            Column(
                modifier = Modifier.fillMaxSize().background(bg).border(0.5.dp, ink.border),
                verticalArrangement = Arrangement.spacedBy(1.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (gz != null) Text(gz + "运", style = serif(16f).copy(color = ink.brand), softWrap = false, maxLines = 1)
                Text(v, style = TextStyles.labelSmall.copy(color = ink.olive), maxLines = 1)
            }
        }
    }

    SynastryModuleFrame(
        "LUCK SYNC",
        "大运同步 · 未来十五年",
        "同频还是错位 · 一眼看完",
        SynastryCopy.luckRead(pan),
    ) {
        SynastryLuckModuleContent(pan, ink, segs, weights)
    }
}
