/*
 * Draws the 六爻 board with Jetpack Compose, and JvmName gives Java callers the class
 * CharacterCards. renderStatChart sorts the original hexagram's lines and derives the changed
 * hexagram's values by flipping the moving lines. It then hands showSectionWithSlots two lambdas:
 * the hexagram bars, and a legend. The legend is one fixed-width card per line, followed by the 用神
 * analysis text, score chips and the first timing clue. Colours come from InkPalette.colorsFor()
 * at each call site, with the neutral grey chosen by DarkThemeUtils.isDarkTheme(), so no colour
 * state travels between the composables.
 */
@file:JvmName("CharacterCards")

package app.divination

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppDimens
import app.theme2.DarkThemeUtils
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.colorsFor
import app.theme2.medium
import app.theme2.primary
import app.theme2.secondary
import app.theme2.tertiary

/**
 * Index 0 is empty so that a line position from 1 to 6 indexes its numeral directly.
 */
val yaoNumerals = listOf("", "初", "二", "三", "四", "五", "上")
/**
 * Maps full line tags to one-character labels. Two tags share 空 and two share 破, so renderCard
 * drops duplicates after lookup. Any tag missing from this map is not shown at all.
 */
val tagLabels = mapOf(
    "临日建" to "日",
    "临月建" to "月",
    "旬空" to "空",
    "真空" to "空",
    "月破" to "破",
    "日破" to "破",
    "暗动" to "暗"
)

// Short tags shown in the accent colour.
val statusTags = setOf("空", "破")

/**
 * Lays the chips out in order and wraps them onto new rows when the width runs out, 5 dp apart
 * both ways. Each chip's fill and border are its own colour at 8% and 37.5% opacity, with the text
 * at full strength, so one colour per chip sets its whole look.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun renderChips(chips: ArrayList<Pair<String, Color>>) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        content = {
            chips.forEach { (text, color) ->
                Box(
                    Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            color.copy(alpha = 0.08f),
                            RoundedCornerShape(12.dp)
                        )
                        .border(1.dp, color.copy(alpha = 0.375f), RoundedCornerShape(12.dp))
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    Text(text, style = TextStyles.labelSmallEmphasis.withColor(color))
                }
            }
        }
    )
}

@Composable
fun renderStatChart(pan: LiuyaoPan) {
    val palette = InkPalette.colorsFor()
    // Ascending pos puts the bottom line first, so both lists run bottom to top.
    val sortedXiang = pan.ben.lines.sortedBy { it.pos }
    val labels = sortedXiang.map { it.yinYang }
    // A moving line turns into its opposite in the changed hexagram.
    val scaledLabels = sortedXiang.map {
        // This relies on yinYang being 0 or 1. A moving yang line (1) becomes 0 and a moving yin
        // line (0) becomes 1, while still lines keep their value.
        if (it.moving) (1 - it.yinYang) else it.yinYang
    }
    // The palette is read once here and passed to the legend; the first lambda draws both
    // hexagrams and the second the cards and analysis.
    showSectionWithSlots(
        "木",
        { renderHexagramBars(pan, labels, scaledLabels) },
        { renderPanLegend(pan, palette) }
    )
}

/**
 * One 44 dp row per line. Each column has a fixed width so that the rows stacked by
 * renderPanLegend line up; only the trailing change note floats.
 */
@Composable
fun renderCard(line: Line, useGod: Boolean, hidden: Boolean) {
    val palette = InkPalette.colorsFor()
    Row(
        Modifier
            .fillMaxWidth()
            .height(44.dp),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = line.god,
            modifier = Modifier.width(26.dp),
            softWrap = false,
            maxLines = 1,
            style = TextStyles.labelSmall.withColor(
                if (DarkThemeUtils.isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)
            )
        )
        // The three strings are joined with no separator. softWrap false and maxLines 1 keep them
        // on one line inside 76 dp even when they are longer.
        Text(
            text = line.relation + line.ganZhi + line.element,
            modifier = Modifier.width(76.dp),
            softWrap = false,
            maxLines = 1,
            style = TextStyles.titleSerif.withColor(InkPalette.colorsFor().primary)
        )
        Row(
            Modifier.width(30.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = line.month.state,
                softWrap = false,
                maxLines = 1,
                style = TextStyles.labelSmall.withColor(
                    if (DarkThemeUtils.isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)
                )
            )
            // mapNotNull drops tags with no short label. distinct keeps a single 空 when a line has
            // both 旬空 and 真空, and a single 破 for 月破 plus 日破.
            val statusLabels = line.tags
                .mapNotNull { s -> tagLabels[s] }
                .distinct()
            // 空 and 破 take the accent colour; 日, 月 and 暗 take primary.
            statusLabels.forEach { label ->
                Text(
                    label,
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyles.labelSmall.withColor(
                        if (label in statusTags) palette.accent else palette.primary
                    )
                )
            }
        }

        Box(Modifier.width(52.dp), contentAlignment = Alignment.CenterStart) {
            // Draws a solid bar when yinYang is 1; any other value draws the broken line.
            renderProgressDots(line.yinYang == 1, line.moving)
        }
        Box(Modifier.width(16.dp), contentAlignment = Alignment.Center) {
            // Only moving lines get a mark: ○ for a yang line and × for a yin one. The empty 16 dp
            // box still holds the column for still lines.
            if (line.moving) {
                Text(
                    text = if (line.yinYang == 1) "○" else "×",
                    softWrap = false,
                    style = TextStyles.labelSmallEmphasis.withColor(palette.accent)
                )
            }
        }

        Row(
            Modifier.widthIn(min = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The four markers are checked independently, so one line can show several circles
            // side by side. widthIn min 18 dp keeps room for one circle even when none show.
            if (line.shi) {
                renderColoredLabel("世", palette.primary)
            }
            if (line.ying) {
                renderColoredLabel(
                    "应",
                    if (DarkThemeUtils.isDarkTheme()) {
                        Color(0xFF989993)
                    } else {
                        Color(0xFF666863)
                    }
                )
            }
            if (useGod) {
                renderColoredLabel("用", palette.accent)
            }
            if (hidden) {
                renderColoredLabel("伏", palette.tertiary)
            }
        }

        // The weighted spacer takes all remaining width, so the change note sits at the right
        // edge.
        Spacer(Modifier.weight(1f))
        // When change is null nothing is drawn after the spacer. Otherwise the note shows its
        // relation and ganZhi run together.
        val note = line.change
        if (note != null) {
            Text(
                note.relation + note.ganZhi,
                softWrap = false,
                maxLines = 1,
                style = TextStyles.labelSmall.withColor(InkPalette.colorsFor().secondary)
            )
        }
    }
}

/**
 * Draws an 18 dp circle outlined in the colour at 75% opacity, with the character centred in the
 * full colour.
 */
@Composable
fun renderColoredLabel(text: String, color: Color) {
    Box(
        Modifier
            .size(18.dp)
            .border(0.8.dp, color.copy(alpha = 0.75f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            softWrap = false,
            maxLines = 1,
            style = TextStyles.labelSmall.withColor(color)
        )
    }
}

// Draws a line of the hexagram: one bar when solid, two short bars otherwise.
@Composable
fun renderProgressDots(solid: Boolean, moving: Boolean) {
    // Moving lines use accent and still lines use primary, whether solid or broken.
    val color = if (moving) InkPalette.colorsFor().accent else InkPalette.colorsFor().primary
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (solid) {
            Box(
                Modifier
                    .size(48.dp, 6.dp)
                    .background(color, RoundedCornerShape(1.dp))
            )
        } else {
            // Two 22 dp halves plus the AppDimens.small gap form the broken line. They span the
            // same 48 dp as the solid bar only when that gap is 4 dp.
            Box(
                Modifier
                    .size(22.dp, 6.dp)
                    .background(color, RoundedCornerShape(1.dp))
            )
            Box(
                Modifier
                    .size(22.dp, 6.dp)
                    .background(color, RoundedCornerShape(1.dp))
            )
        }
    }
}

/**
 * Shows the 用神 analysis below a 0.5 dp divider. In order come a letter-spaced heading with the
 * topic, a one-sentence summary, score chips, 原神 and 忌神 notes, and the first timing clue, spaced
 * by AppDimens.medium.
 */
@Composable
fun renderCharacterDetail(pan: LiuyaoPan) {
    val palette = InkPalette.colorsFor()
    val analysis = pan.yongShen
    Column(Modifier.fillMaxWidth()) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(palette.divider)
        )
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = AppDimens.medium),
            verticalArrangement = Arrangement.spacedBy(AppDimens.medium)
        ) {
            Text(
                "用神 · " + analysis.topicLabel,
                style = TextStyles.labelSmall.withColor(
                    if (DarkThemeUtils.isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)
                ).copy(letterSpacing = 2.sp)
            )
            // For a target found on the board, the sentence reads 以「relation」为用神：在第 3 爻
            // ganZhi。月日动变合计grade。 When multi is set, the 多现 note follows 为用神.
            val summary = buildString {
                append("以「")
                append(analysis.relation)
                append("」为用神")
                append(if (analysis.multi) "（多现，取其一）" else "")
                append("：")
                val position = analysis.target
                // A hidden target names the line it lies under. It falls back to 0 when underPos
                // is null and to an empty string when ganZhi is null, and it ends with the phrase
                // chosen by canRise.
                val msg = if (position.fu) {
                    val hiddenUnder = position.underPos
                    val fuStr = "不上卦，伏于第 ${hiddenUnder ?: 0} 爻之下（${position.ganZhi ?: ""}），" +
                        (if (position.canRise) "有出伏之机" else "暂难出头")
                    fuStr
                } else {
                    // A target that is not hidden but has no pos reads 未取.
                    position.pos?.let {
                        val s2 = position.ganZhi ?: ""
                        val located = "在第 $it 爻 $s2"
                        located
                    } ?: "未取"
                }
                append(msg)
                append("。月日动变合计")
                append(analysis.grade)
                append("。")
            }
            Text(
                summary,
                style = TextStyles.titleSerif.withColor(InkPalette.colorsFor().primary)
            )
            // No chip row is drawn when the ledger is empty.
            if (analysis.ledger.isNotEmpty()) {
                renderChips(ArrayList(analysis.ledger.map { factor ->
                    val color = when {
                        factor.score > 0 -> palette.primary
                        factor.score < 0 -> palette.accent
                        else -> if (DarkThemeUtils.isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)
                    }
                    val label = "${factor.key} ${if (factor.score > 0) "+" else ""}${factor.score}"
                    label to color
                }))
            }
            // Each note appears only when that entry exists and its relation is non-empty.
            // describeYongShenEffect gets true for 原神 and false for 忌神.
            val spiritLines = buildList {
                val yuanShen = analysis.yuan
                if (yuanShen != null && yuanShen.relation.isNotEmpty()) {
                    add("原神" + yuanShen.relation + "：" + LiuyaoPan.describeYongShenEffect(yuanShen, true))
                }
                val jiShen = analysis.ji
                if (jiShen != null && jiShen.relation.isNotEmpty()) {
                    add("忌神" + jiShen.relation + "：" + LiuyaoPan.describeYongShenEffect(jiShen, false))
                }
            }
            spiritLines.forEach { text ->
                Text(
                    text,
                    style = TextStyles.labelSmallEmphasis.withColor(InkPalette.colorsFor().secondary)
                )
            }
            // Only the first timing clue is shown, and an empty list draws nothing.
            val clue = analysis.timing.firstOrNull()
            if (clue != null) {
                // IntrinsicSize.Min gives the row the height of its text column, so the
                // fillMaxHeight accent bar runs exactly as tall as the two text lines.
                Row(
                    Modifier
                        .padding(top = AppDimens.small)
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        Modifier
                            .width(2.dp)
                            .fillMaxHeight()
                            .background(palette.accent)
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text(
                            "应期线索",
                            style = TextStyles.labelSmall.withColor(
                                if (DarkThemeUtils.isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)
                            ).copy(letterSpacing = 2.sp)
                        )
                        // The clue reads as whenZhi followed by why in full-width brackets.
                        Text(
                            clue.whenZhi + '（' + clue.why + '）',
                            style = TextStyles.labelSmallEmphasis.withColor(InkPalette.colorsFor().secondary)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The top of the 六爻 board: the original hexagram (moving lines in the seal colour) and, when a
 * line moves, the changed one beside it in gold, each over its name.
 */
@Composable
fun renderHexagramBars(pan: LiuyaoPan, labels: List<Int>, scaledLabels: List<Int>) {
    val palette = InkPalette.colorsFor()
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.medium), verticalAlignment = Alignment.Bottom) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(AppDimens.small)) {
            // The original hexagram gets the set of moving positions, so its moving lines can be
            // marked.
            showYaoLines(labels, null, pan.movingPos.toSet(), 1f)
            Text(pan.ben.name, style = TextStyles.labelSmall.withColor(palette.primary))
        }
        val bian = pan.bian
        // The changed hexagram and arrow appear only when bian exists and at least one line moves;
        // otherwise the original stands alone.
        if (bian != null && pan.movingPos.isNotEmpty()) {
            Text("→", style = TextStyles.labelSmall.withColor(palette.secondary))
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(AppDimens.small)) {
                // scaledLabels already has the moving lines flipped, so no moving set is passed
                // here.
                showYaoLines(scaledLabels, null, f = 1f, z1 = true)
                Text(bian.name, style = TextStyles.labelSmall.withColor(palette.secondary))
            }
        }
    }
}

/**
 * The lines of the 六爻 board from the top line down, the 用神 line and hidden (伏) lines marked,
 * then the 用神 analysis. [palette] is the board's palette, which the cards read themselves.
 */
@Composable
fun renderPanLegend(pan: LiuyaoPan, palette: InkPalette) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(AppDimens.small)) {
        val target = pan.yongShen.target
        for (line in pan.ben.lines.sortedByDescending { it.pos }) {
            // A card is marked hidden when any fuShen entry lies under its position. Several
            // entries under one line still give one mark.
            val hidden = pan.fuShen.any { it.underPos == line.pos }
            // The 用 circle goes on the card whose pos matches the target, and only when the target
            // is not hidden. A hidden target gets no 用 on any card and is described in the
            // analysis text instead.
            renderCard(line, !target.fu && target.pos == line.pos, hidden)
        }
        renderCharacterDetail(pan)
    }
}

// StringOrCallLambda replays the label with its colour as the packed Long, which Java can pass.
@Composable
fun renderColoredLabel(text: String, color: Long) = renderColoredLabel(text, Color(color.toULong()))
