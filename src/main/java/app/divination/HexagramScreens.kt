/*
 * Draws the screens for two charts: a GuaChart (body and use sides, their relation, a moving line
 * and line drawings) and a QimenPan nine-palace board. showSectionWithSlots is the shared panel
 * frame. showHexagramCard and showMetalSection each fill its top slot and lower column: the first
 * with a title and showRelationSummary, the second with showPalaceGrid and one describePalace line
 * per palace. showDetailCard compares one palace number with the pan's day, hour, zhiFu, zhiShi,
 * void and horse palaces to pick the badges that showTag draws. Colours come from
 * ThemeConstants.colorsFor() on each composition, and luoShuOrder fixes the palace order for both
 * the grid and the text list.
 */
package app.divination

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.InkWatermark
import app.theme2.Rung as TextStyle
import app.theme2.cardCorner
import app.theme2.gold
import app.theme2.ivory
import app.theme2.panel
import app.theme2.panelCorner
import app.theme2.panelPadding
import app.theme2.spacingMd
import app.theme2.spacingSm
import app.theme2.spacingXs
import app.theme2.stone
import app.theme2.TextStyles
import app.theme2.ThemeConstants

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showItemList(list: List<Any>) {
    val colorsFor = ThemeConstants.colorsFor()
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMd),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs),
    ) {
        for (item in list) {
            Text(
                text = item.toString(),
                style = TextStyles.labelSmall.withColor(colorsFor.textSecondary),
            )
        }
    }
}

@Composable
fun showTitledText(s: String, name: String, s2: String?) {
    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs)) {
        Text(
            text = s,
            style = TextStyles.labelSmallEmphasis.withColor(InkPalette.ivory),
        )
        Text(
            text = name,
            maxLines = 2,
            style = TextStyles.bodyLargeEmphasis.withColor(InkPalette.gold),
        )
        if (s2 != null) {
            Text(
                text = s2,
                style = TextStyles.bodySmall.withColor(InkPalette.stone),
            )
        }
    }
}

@Composable
fun showLabeledPair(s: String, name: String) {
    val colorsFor = ThemeConstants.colorsFor()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            text = s,
            style = TextStyles.labelSmall.withColor(colorsFor.textTertiary),
        )
        Text(
            text = name,
            style = TextStyles.bodyMedium.withColor(colorsFor.textPrimary),
        )
    }
}

@Composable
fun showSectionWithSlots(
    s: String,
    slotA: @Composable () -> Unit,
    slotB: @Composable ColumnScope.() -> Unit,
) {
    val colorsFor = ThemeConstants.colorsFor()
    val shape = RoundedCornerShape(ThemeConstants.panelCorner)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colorsFor.panel.copy(alpha = 0.88f))
            .border(1.dp, colorsFor.border, shape),
    ) {
        // The outer Box exists so the watermark can take its size from the padded slotA box
        // through matchParentSize, without adding height of its own.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The section character is drawn faintly behind the top slot
            InkWatermark(s, Modifier.matchParentSize(), 0.3f, 0.6f)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppDimens.panelPadding),
                contentAlignment = Alignment.Center,
            ) {
                slotA()
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.panelPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMd),
        ) {
            slotB()
        }
    }
}

@Composable
fun showTag(s: String, selected: Boolean) {
    val colorsFor = ThemeConstants.colorsFor()
    val shape = RoundedCornerShape(2.dp)
    Text(
        text = s,
        modifier = Modifier
            .clip(shape)
            .then(
                if (selected) {
                    Modifier.background(colorsFor.seal)
                } else {
                    Modifier.border(0.8.dp, colorsFor.border, shape)
                },
            )
            .padding(horizontal = 2.dp),
        style = TextStyles.labelSmall.withColor(if (selected) colorsFor.onSeal else colorsFor.textSecondary),
    )
}

@Composable
fun showHexagramCard(gua: GuaChart, hexagram: NumberPair?) {
    val colorsFor = ThemeConstants.colorsFor()
    // coerceIn keeps the index inside the seven-entry numeral list, so an out-of-range moving
    // value cannot throw. For example, 3 gives "三" and 9 is clamped to 6, giving "六".
    val name = chineseNumerals[gua.moving.coerceIn(0, 6)]
    showSectionWithSlots(
        s = "火",
        slotA = { showTitledText(s = name, name = gua.tiyong.relation, s2 = null) },
        slotB = {
            showRelationSummary(gua)
            Text(
                text = hexagram?.let { "${it.first} · ${it.second}" } ?: gua.ben.name,
                style = TextStyles.labelSmall.withColor(colorsFor.textSecondary),
            )
        },
    )
}

@Composable
fun showDetailCard(
    header: Palace,
    pan: QimenPan,
    modifier: Modifier,
) {
    val colorsFor = ThemeConstants.colorsFor()
    val yongShen = pan.yongShen
    val number = header.index
    val isDay = number == yongShen.dayPalace
    val isHour = number == yongShen.hourPalace
    val shape = RoundedCornerShape(ThemeConstants.cardCorner)
    // Void and horse tags are shown as badges instead
    val items = header.flags.filter { it != "空亡" && it != "马星" }
    Column(
        modifier = modifier
            .heightIn(min = 108.dp)
            .clip(shape)
            .background(colorsFor.surface)
            .border(
                1.dp,
                if (!isDay && !isHour) colorsFor.border else colorsFor.seal.copy(alpha = 0.6f),
                shape,
            )
            .padding(AppDimens.spacingSm),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Each badge is a label and whether it is drawn highlighted
        val badges = buildList {
            if (isDay) {
                add("我" to true)
            }
            if (isHour) {
                add("事" to true)
            }
            if (number == pan.zhiFu.palace) {
                add("符" to false)
            }
            if (number == pan.zhiShi.palace) {
                add("使" to false)
            }
            val voidPalaces = pan.meta.kongWang.palaces
            // A null list of void palaces simply means no 空 badge.
            if (voidPalaces != null && voidPalaces.contains(number)) {
                add("空" to false)
            }
            if (number == pan.meta.maXing.palace) {
                add("马" to false)
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = header.god,
                softWrap = false,
                maxLines = 1,
                style = TextStyles.labelSmall.withColor(colorsFor.textTertiary),
            )
            // The weighted spacer pushes any inline badges to the right edge of the header row,
            // after the god's name.
            Spacer(modifier = Modifier.weight(1f))
            // With up to two badges they fit beside the god's name. With three or more, the header
            // row shows none and the full set moves to the row below, so a palace never shows
            // badges twice.
            if (badges.size <= 2) {
                for ((label, highlighted) in badges) {
                    showTag(label, highlighted)
                }
            }
        }
        // More than two badges get their own right-aligned row
        if (badges.size > 2) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.End),
            ) {
                for ((label, highlighted) in badges) {
                    showTag(label, highlighted)
                }
            }
        }
        // Palace 5 shows only its earth stems plus the fixed "寄坤二" note, and skips the star, door
        // and flag rows.
        if (number == 5) {
            // The centre palace has no door or star of its own
            Text(
                text = header.earthStems.joinToString(""),
                style = labelStyle.withColor(colorsFor.textPrimary),
            )
            Text(
                text = "寄坤二",
                style = TextStyles.labelSmall.withColor(colorsFor.textSecondary),
            )
        } else {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = header.heavenStems.joinToString(""),
                    softWrap = false,
                    maxLines = 1,
                    style = labelStyle.withColor(colorsFor.textPrimary),
                )
                // weight(1f, fill = false) lets the star text shrink to the space left after the
                // stems and the optional star state, and ellipsize there instead of pushing them
                // out. More than one star switches to the smaller bodyTextStyle.
                Text(
                    text = header.stars.joinToString("·"),
                    modifier = Modifier.weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = (if (header.stars.size > 1) bodyTextStyle else TextStyles.labelSmall)
                        .withColor(colorsFor.textPrimary),
                )
                val starState = header.starState?.state
                if (starState != null) {
                    Text(
                        text = starState,
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyles.labelSmall.withColor(colorsFor.textTertiary),
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingXs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = header.door,
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyles.bodyMedium.withColor(colorsFor.textPrimary),
                )
                Text(
                    text = "地" + header.earthStems.joinToString(""),
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyles.labelSmall.withColor(colorsFor.textSecondary),
                )
            }
            // Only flags other than 空亡 and 马星 reach this line, joined with spaces and cut to one
            // ellipsized line.
            if (items.isNotEmpty()) {
                Text(
                    text = items.joinToString(" "),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.labelSmall.withColor(colorsFor.seal),
                )
            }
        }
        // Inside the Column this spacer takes all leftover height, so the name and direction line
        // sits at the card's bottom.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = header.name + " · " + header.direction,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.labelSmall.withColor(colorsFor.textTertiary),
        )
    }
}

@Composable
fun showMetalSection(pan: QimenPan) {
    val colorsFor = ThemeConstants.colorsFor()
    showSectionWithSlots(
        s = "金",
        slotA = { showPalaceGrid(pan) },
        slotB = {
            for (number in luoShuOrder) {
                Text(
                    text = describePalace(pan, number),
                    style = TextStyles.labelSmall.withColor(colorsFor.textPrimary),
                )
            }
        },
    )
}

@Composable
fun showPalaceGrid(pan: QimenPan) {
    val colorsFor = ThemeConstants.colorsFor()
    val cell = 24.dp
    Column(modifier = Modifier.size(cell * 3)) {
        // chunked(3) turns luoShuOrder into the rows [4, 9, 2], [3, 5, 7] and [8, 1, 6], so palace
        // 5 lands in the centre cell.
        for (list in luoShuOrder.chunked(3)) {
            Row {
                for (i in list) {
                    val selected = i == pan.yongShen.dayPalace || i == pan.yongShen.hourPalace
                    Box(
                        modifier = Modifier
                            .size(cell)
                            .background(if (selected) colorsFor.seal.copy(alpha = 0.55f) else Color.Transparent)
                            .border(0.8.dp, InkPalette.gold.copy(alpha = 0.7f), RectangleShape),
                    )
                }
            }
        }
    }
}

@Composable
fun showInfoLines(
    s: String,
    side: Side,
    modifier: Modifier,
) {
    val colorsFor = ThemeConstants.colorsFor()
    Column(
        modifier = modifier
            .background(colorsFor.surface, RoundedCornerShape(ThemeConstants.cardCorner))
            .padding(vertical = AppDimens.spacingSm),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = s,
            maxLines = 1,
            style = TextStyles.labelSmall.withColor(colorsFor.textTertiary),
        )
        Text(
            text = side.image + side.name,
            maxLines = 1,
            style = labelStyle.withColor(colorsFor.textPrimary),
        )
        Text(
            text = side.which + " · " + side.element,
            maxLines = 1,
            style = TextStyles.labelSmall.withColor(colorsFor.textSecondary),
        )
    }
}

@Composable
fun showRelationSummary(gua: GuaChart) {
    val colorsFor = ThemeConstants.colorsFor()
    val relation = gua.tiyong.relation
    // Relations acting from the use side point back towards the body side
    val isReverse = relation.startsWith("用")
    // Any relation other than 比和 that lacks 生 falls through to 克.
    val word = when {
        relation == "比和" -> "比和"
        relation.contains("生") -> "生"
        else -> "克"
    }
    // For example, "用生体" starts with 用, so it reads "← 生 —". "体克用" gives "— 克 →". "比和" gives "— 比和
    // —" with no direction.
    val s = when {
        relation == "比和" -> "— 比和 —"
        isReverse -> "← $word —"
        else -> "— $word →"
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        showInfoLines(s = "体 · 我方", side = gua.body, modifier = Modifier.weight(1f))
        Text(
            text = s,
            softWrap = false,
            maxLines = 1,
            style = TextStyles.displaySmall.withColor(
                if (relation.contains("克")) colorsFor.seal else colorsFor.textPrimary,
            ),
        )
        showInfoLines(s = "用 · 所问", side = gua.use, modifier = Modifier.weight(1f))
    }
}

@Composable
fun showYaoLines(
    yao: List<Int>,
    integer: Int?,
    set: Set<Int> = emptySet(),
    f: Float,
    z1: Boolean = false,
) {
    val colorsFor = ThemeConstants.colorsFor()
    // f1 is both the line thickness and the gap. A yang bar is 38·f wide, and a yin line is two
    // 17·f halves with an f1 gap, which totals 38·f too. With f = 0.8 both come to 30.4.dp, so
    // broken and solid lines line up.
    val f1 = 4 * f
    Column(verticalArrangement = Arrangement.spacedBy(f1.dp)) {
        // Lines are drawn top to bottom, so the sixth line comes first
        for (a1 in 5 downTo 0) {
            val isYang = a1 < yao.size && yao[a1] == 1
            val line = a1 + 1
            val color = if ((integer == null || integer != line) && !set.contains(line)) {
                if (z1) InkPalette.gold else colorsFor.textPrimary
            } else {
                colorsFor.seal
            }
            val shape = RoundedCornerShape(f.dp)
            Row(horizontalArrangement = Arrangement.spacedBy(f1.dp)) {
                if (isYang) {
                    Box(modifier = Modifier.size((38 * f).dp, f1.dp).background(color, shape))
                } else {
                    val f2 = 17 * f
                    Box(modifier = Modifier.size(f2.dp, f1.dp).background(color, shape))
                    Box(modifier = Modifier.size(f2.dp, f1.dp).background(color, shape))
                }
            }
        }
    }
}

@Composable
fun showResultBlock(
    s: String,
    list: List<Int>,
    integer: Int?,
    s1: String,
    s2: String,
    modifier: Modifier,
) {
    val colorsFor = ThemeConstants.colorsFor()
    Column(
        modifier = modifier
            .background(colorsFor.surface, RoundedCornerShape(ThemeConstants.cardCorner))
            .padding(vertical = AppDimens.spacingMd),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        showYaoLines(list, integer, f = 0.8f)
        Text(
            text = s1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = labelStyle.withColor(colorsFor.textPrimary),
        )
        Text(
            text = s2 + " · " + s,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.labelSmall.withColor(colorsFor.textSecondary),
        )
    }
}

/**
 * Builds one text line for palace i1: stems, a full-width plus and stars, with the star state in
 * brackets; then the door with its relation in brackets; then the god and any flags, all joined by
 * "，". For example, stems [甲], stars [天心] and state 旺 give "甲＋天心（旺）" as the first part. If the pan
 * has no such palace, the result is an empty string.
 */
fun describePalace(pan: QimenPan, i1: Int): String {
    val palace = pan.findPalace(i1) ?: return ""
    val starState = palace.starState?.state
    val s = if (starState != null) "（$starState）" else ""
    val doorRelation = palace.doorRelation?.relation
    var s2 = ""
    // A 比和 door relation adds no bracket, and neither does a missing one.
    if (doorRelation != null && doorRelation != "比和") {
        s2 = "（$doorRelation）"
    }
    val list = mutableListOf(
        palace.heavenStems.joinToString("") + "＋" + palace.stars.joinToString("·") + s,
        palace.door + s2,
        palace.god,
    )
    if (palace.flags.isNotEmpty()) {
        list.add(palace.flags.joinToString("、"))
    }
    // Blank parts, such as an empty door or god, are dropped so the joined line has no stray "，，".
    val list1 = list.filterNot { it.isBlank() }
    return list1.joinToString("，")
}

val relationFortunePairs = listOf(
    Pair("用生体", "吉"),
    Pair("比和", "吉"),
    Pair("体克用", "小吉"),
    Pair("体生用", "耗"),
    Pair("用克体", "受制"),
)

/**
 * Indexed directly by line number 1–6. Index 0 is a placeholder so that numbers need no offset.
 */
val chineseNumerals = listOf(
    "",
    "一",
    "二",
    "三",
    "四",
    "五",
    "六",
)

/**
 * Shared serif style for stems and side names in the cards above.
 */
val labelStyle = TextStyles.titleSerif

/**
 * Built with the Rung type imported under the name TextStyle. Used for star text when a palace has
 * more than one star.
 */
val bodyTextStyle = TextStyle(10.sp, 0.1.sp, 12.sp)

// Palace numbers in Luo Shu order, read row by row
val luoShuOrder = listOf(4, 9, 2, 3, 5, 7, 8, 1, 6)
