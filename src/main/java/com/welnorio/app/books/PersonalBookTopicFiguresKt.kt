/*
 * Turns a parsed chart into three figures: a five-role career chain, a spouse-palace row centred
 * on the day branch, and a wealth table with support-versus-wealth bars. Each figure has a builder
 * (careerChain, spouseFigure, wealthFigure) that returns null when the chart lacks enough data,
 * and a composable that calls it and draws nothing on null. Branch relations come from structured
 * interaction data when present; otherwise they are parsed from the board's relation texts with
 * regexes. Both paths produce the same pair, self-punishment, group and cross shapes. Shared
 * private composables draw the summary lines, notes, bars and glyphs.
 */
@file:JvmName("PersonalBookTopicFiguresKt")

package com.welnorio.app.books

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.ElementGlyph
import app.theme2.defaultStyle as BookFontFamily

/** 十神占比达到此值即视为有力。 */
const val CAREER_STRONG_SHARE = 0.15

/**
 * Link i joins CAREER_ROLES node i to node i+1, and the fifth link wraps from 官杀 back to 印.
 * careerChain's onChain flags and the figure's connectors index this list in that order, so
 * reordering either list breaks the pairing.
 */
val CAREER_LINKS = listOf("印生身", "身生食伤", "食伤生财", "财生官", "官印相生")

/**
 * Order matters: it fixes the left-to-right node order in the chain figure and must match
 * CAREER_LINKS. The second item of each pair is the caption shown under every node except 日主,
 * whose caption is built from the strength level.
 */
private val CAREER_ROLES = listOf(
    "印" to "资源资质",
    "日主" to "承载",
    "食伤" to "技艺表达",
    "财" to "成果回报",
    "官杀" to "规矩职责",
)

/**
 * The twelve branch characters, used as a membership set: to check single characters in cross
 * texts and to take the leading run of branches in group texts.
 */
private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"

/**
 * Maps pillar keys to the single character used in relation texts, in the spouse relations map and
 * as a fallback column label. A key outside these four maps to null, and callers then fall back to
 * an empty string or an empty list.
 */
private val PILLAR_SHORT = mapOf("year" to "年", "month" to "月", "day" to "日", "hour" to "时")

/** 双宫对照：从运年文本中解析跨宫地支关系。 */
fun crossBranchRelations(items: List<PersonalBookBoard.Interaction>): List<CrossBranch> {
    // Entries whose text does not match CROSS_TEXT are skipped silently. For example, "子午冲（日）"
    // yields outer 子, natal 午, relation 冲 and pillar 日.
    val out = mutableListOf<CrossBranch>()
    for (it in items) {
        val m = CROSS_TEXT.find(it.text) ?: continue
        val outer = m.groupValues[1]
        val natal = m.groupValues[2]
        // Regex groups 1 and 2 are exactly one character each, so single() cannot throw here. This
        // check only rejects characters that are not branches, such as stems.
        if (!BRANCHES.contains(outer.single()) || !BRANCHES.contains(natal.single())) continue
        // A non-empty interaction kind takes priority over the relation text parsed from the
        // string. Group 4 is the natal pillar character.
        out.add(CrossBranch(outer, natal, m.groupValues[4], it.kind.ifEmpty { m.groupValues[3] }))
    }
    return out
}

/**
 * Anchored on both ends: two single characters, a relation label of at least one character, then a
 * full-width parenthesised pillar character at the very end.
 */
private val CROSS_TEXT = Regex("^(.)(.)(.+)（([年月日时])）$")

/** 原局地支关系（文本解析）：两两关系、自刑、组局。 */
fun natalBranchRelations(board: PersonalBookBoard?): Triple<List<BranchPair>, List<SelfPunish>, List<BranchGroup>> {
    // The three lists fill in board order. Each natal entry lands in at most one of them, because
    // every branch ends with continue or falls through to the group test.
    val pairs = mutableListOf<BranchPair>()
    val selfs = mutableListOf<SelfPunish>()
    val groups = mutableListOf<BranchGroup>()
    // A null board gives three empty lists rather than null.
    for (it in board?.natal ?: emptyList()) {
        // Stem relations are not branch relations and are dropped before any parsing.
        if (it.kind.startsWith("天干")) continue
        if (it.kind == "自刑") {
            // A self-punishment entry whose text lacks the trailing parenthesised pillar list is
            // dropped instead of being tried as a pair or group.
            val m = SELF_TEXT.find(it.text) ?: continue
            // For example, "（年·日）" gives ["年", "日"]. Empty pieces from doubled or edge separators
            // are filtered out.
            val pillars = m.groupValues[1].split("·")
                .filter { p -> p.length > 0 }
            selfs.add(SelfPunish(pillars))
            continue
        }
        // The pair test runs before the group test. A text ending in "（年·日）" is always treated as
        // a pair, even if it starts with branches.
        val m = PAIR_TEXT.find(it.text)
        if (m != null) {
            pairs.add(BranchPair(it.kind, Pair(m.groupValues[1], m.groupValues[2])))
            continue
        }
        // 组局：文本以地支开头，其后为标签。
        val branches = it.text.takeWhile { c -> BRANCHES.contains(c) }
        val label = it.text.drop(branches.length)
        // A single leading branch or a missing label is not a group, so such entries vanish
        // without a trace.
        if (branches.length >= 2 && label.length > 0) {
            groups.add(BranchGroup(branches, label))
        }
    }
    return Triple(pairs, selfs, groups)
}

private val PAIR_TEXT = Regex("（([年月日时])·([年月日时])）$")
private val SELF_TEXT = Regex("（([年月日时·]+)）$")

/** 结构化关系 → 原局地支关系展示形。 */
fun structuredBranchRelations(inter: PersonalBookInteractions): Triple<List<BranchPair>, List<SelfPunish>, List<BranchGroup>> {
    // Builds the same shapes as natalBranchRelations, but from typed fields, so no text parsing is
    // involved.
    val pairs = inter.branchPairs.map { BranchPair(it.relation, Pair(it.a.pillar, it.b.pillar)) }
    val selfs = inter.selfPunish.map { SelfPunish(it.pillars) }
    // The label wins over the relation. If both are null or empty, the group is dropped through
    // the non-local return to mapNotNull.
    val groups = inter.branchGroups.mapNotNull { g ->
        (g.label?.takeIf { it.isNotEmpty() } ?: g.relation?.takeIf { it.isNotEmpty() }
            ?: return@mapNotNull null).let { BranchGroup(g.branches.joinToString(""), it) }
    }
    return Triple(pairs, selfs, groups)
}

/** 结构化运年关系 → 双宫对照展示形。 */
fun structuredCrossBranches(items: List<PersonalBookLuckRelation>): List<CrossBranch> {
    // Entries are dropped when they have no natal side, an empty outer branch or an empty natal
    // branch, so every CrossBranch here has both branches filled.
    val out = mutableListOf<CrossBranch>()
    for (it in items) {
        val cross = it.natal ?: continue
        val outer = it.outerBranch?.takeIf { b -> b.isNotEmpty() } ?: continue
        if (cross.zhi.isEmpty()) continue
        out.add(CrossBranch(outer, cross.zhi, cross.pillar, it.relation))
    }
    return out
}

/**
 * Returns null when fewer than three pillars carry a branch or when the day pillar is missing or
 * has an empty branch. PersonalBookSpouseFigure relies on this to find a day cell.
 */
fun spouseFigure(chart: PersonalBookChart): SpouseFigure? {
    val pillars = (chart.pillarDetails ?: emptyList()).filter { it.branch.length > 0 }
    val day = pillars.firstOrNull { it.key == "day" } ?: return null
    if (pillars.size < 3) return null
    // Structured interactions take precedence; board text parsing is only the fallback when
    // interactions is null.
    val (pairs, selfs, groups) = chart.interactions?.let { structuredBranchRelations(it) }
        ?: natalBranchRelations(chart.board)
    // Keyed by the other pillar's short character, with insertion order kept. Each value is a list
    // of distinct relations that pillar has with the day branch.
    val relations = LinkedHashMap<String, MutableList<String>>()

    // 记下某柱与日支的关系，去重。
    fun add(pillar: String, relation: String) {
        if (pillar.isEmpty() || relation.isEmpty()) return
        val list = relations.getOrPut(pillar) { ArrayList() }
        if (!list.contains(relation)) list.add(relation)
    }

    // Only pairs that involve the day pillar count. The other pillar is recorded whichever side 日
    // is on, and pairs not touching 日 are ignored.
    for (pair in pairs) {
        val (first, second) = pair.pillars
        if (first == "日") {
            add(second, pair.relation)
            continue
        }
        if (second == "日") add(first, pair.relation)
    }
    // A self-punishment that includes the day pillar tags every other pillar in it with 自刑. For
    // example, [年, 日] adds 自刑 under 年.
    for (punish in selfs) {
        if (punish.pillars.contains("日")) {
            for (pillar in punish.pillars.filter { it != "日" }) add(pillar, "自刑")
        }
    }
    // Group labels count only when the group's branch string contains the day branch character.
    val natal = groups.filter { it.branches.contains(day.branch) }.map { it.label }
    // One cell per filtered pillar, in chart order. Only the day cell gets hidden stems, as gan
    // plus ten-god; only the other cells get relations, looked up through their short character.
    val cells = pillars.map { p ->
        val isDay = p.key == "day"
        SpouseCell(
            p.key,
            if (isDay) "夫妻宫" else (PILLAR_SHORT[p.key] ?: "") + "支",
            p.branch,
            p.branchElement,
            isDay,
            if (isDay) p.hiddenStems.map { it.gan + it.tenGod } else emptyList(),
            if (isDay) emptyList() else PILLAR_SHORT[p.key]?.let { relations[it] } ?: emptyList(),
        )
    }

    val touches = ArrayList<String>()
    val board = chart.board
    val currentLuck = chart.currentLuck
    // For the decade luck, the current-luck ganZhi is preferred, then the board's cross data, then
    // an empty string. The text of any touch then simply starts with the layer name.
    val daYunGanZhi = currentLuck.daYun?.ganZhi ?: board?.cross?.daYunGanZhi ?: ""
    val daYunRelations = currentLuck.daYunWithChart?.let { structuredCrossBranches(it) }
        ?: crossBranchRelations(board?.cross?.daYun ?: emptyList())
    // The annual ganZhi falls back only when the current-luck value is empty. The decade value
    // falls back when it is null.
    val liuNianGanZhi = currentLuck.liuNian.ganZhi.ifEmpty { board?.cross?.liuNianGanZhi ?: "" }
    val liuNianRelations = currentLuck.liuNianWithChart?.let { structuredCrossBranches(it) }
        ?: crossBranchRelations(board?.cross?.liuNian ?: emptyList())
    // Both layers are scanned the same way. Only cross relations landing on the day pillar become
    // touches, for example "甲子大运 · 子午冲", and duplicates are skipped.
    for ((layer, ganZhi, crossList) in listOf(
        Triple("大运", daYunGanZhi, daYunRelations),
        Triple("流年", liuNianGanZhi, liuNianRelations),
    )) {
        for (branch in crossList.filter { it.pillar == "日" }) {
            val text = ganZhi + layer + " · " + branch.outer + branch.natal + branch.relation
            if (!touches.contains(text)) touches.add(text)
        }
    }
    return SpouseFigure(cells, natal, touches)
}

/** 身财对照判词：财重于身 / 身财相当 / 身重于财。 */
fun wealthBalance(support: Double, wealth: Double): String {
    // Zero support gives an infinite ratio, so any chart without support reads 财重于身, even when
    // wealth is also zero.
    val ratio = if (support > 0) wealth / support else Double.POSITIVE_INFINITY
    return when {
        // The thresholds are symmetric around 1. For example, support 2 with wealth 3 gives 1.5
        // and 财重于身, while support 2 with wealth 1.3 gives 0.65, at or below 0.667, and 身重于财.
        ratio >= 1.5 -> "财重于身"
        ratio <= 1.0 / 1.5 -> "身重于财"
        else -> "身财相当"
    }
}

fun wealthFigure(chart: PersonalBookChart): WealthFigure? {
    // Returns null when fewer than three pillars have a stem.
    val pillars = (chart.pillarDetails ?: emptyList()).filter { it.stem.length > 0 }
    if (pillars.size < 3) return null
    var exposed = 0
    var hidden = 0
    // exposed and hidden are counted as a side effect of building the columns. Only 正财 and 偏财
    // count as wealth.
    val columns = pillars.map { p ->
        val isWealth = wealthFigureIsWealth(p.stemTenGod)
        if (isWealth) exposed++
        val cells = p.hiddenStems.mapIndexed { i, h ->
            val isW = wealthFigureIsWealth(h.tenGod)
            if (isW) hidden++
            WealthCell(h.gan, h.tenGod, h.wuxing, isW, if (isW) (if (i == 0) "本气" else "藏") else null)
        }
        WealthColumn(
            label = p.label.ifEmpty { PILLAR_SHORT[p.key] ?: "" },
            isDay = p.key == "day",
            stem = WealthCell(p.stem, p.stemTenGod, p.stemElement, isWealth, if (isWealth) "透" else null),
            hidden = cells,
        )
    }
    // Negative support or wealth is clamped to zero, so the bars and the balance never see
    // negative values.
    val support = maxOf(0.0, chart.strength.support)
    val wealth = maxOf(0.0, chart.roles.firstOrNull { it.name == "财" }?.value ?: 0.0)
    val count = when {
        // The no-wealth sentence replaces the counts only when both counts are zero.
        exposed <= 0 && hidden <= 0 -> "原局不见财星，财要靠大运流年引出"
        else -> "财星透干 $exposed 处 · 藏支 $hidden 处"
    }
    return WealthFigure(columns, exposed, hidden, support, wealth, wealthBalance(support, wealth), count)
}

private fun wealthFigureIsWealth(s: String): Boolean = s == "正财" || s == "偏财"

/**
 * Returns null when roles or the strength level is empty, or when the four counted roles sum to
 * zero after clamping. 日主 is never part of the total.
 */
fun careerChain(chart: PersonalBookChart): CareerChain? {
    val s = chart.strength.level
    if (chart.roles.isEmpty() || s.isEmpty()) return null
    var total = 0.0
    for (role in listOf("印", "食伤", "财", "官杀")) total += careerChainValue(chart, role)
    if (total <= 0) return null
    fun strong(role: String): Boolean = careerChainStrong(s, total, chart, role)
    // The five flags follow CAREER_LINKS order. For example, with shares 印 0.1, 食伤 0.4, 财 0.3, 官杀
    // 0.2 and a level other than 偏弱, the result is false, true, true, true, false: only 身生食伤, 食伤生财
    // and 财生官 connect.
    val onChain = listOf(
        strong("印") && strong("日主"),
        strong("日主") && strong("食伤"),
        strong("食伤") && strong("财"),
        strong("财") && strong("官杀"),
        strong("官杀") && strong("印"),
    )
    val gan = chart.dayMaster.gan.ifEmpty { "日主" }
    // Nodes follow CAREER_ROLES order. The 日主 node shows the day-master stem, or "日主" when the
    // stem is blank, and gets share 0 because it is not one of the summed roles.
    val nodes = CAREER_ROLES.map { (name, caption) ->
        val own = name == "日主"
        ChainNode(
            key = name,
            title = if (own) gan else name,
            caption = if (own) "承载$s" else caption,
            share = if (own) 0.0 else careerChainShare(total, chart, name),
            strong = careerChainStrong(s, total, chart, name),
            isSelf = own,
        )
    }
    // on and off split CAREER_LINKS by the same flags, keeping their order. Together they always
    // hold all five links.
    val on = CAREER_LINKS.filterIndexed { idx, _ -> onChain[idx] }
    val off = CAREER_LINKS.filterIndexed { idx, _ -> !onChain[idx] }
    return CareerChain(nodes, onChain, on, off)
}

private fun careerChainValue(chart: PersonalBookChart, name: String): Double {
    // A missing role counts as 0, and negative values are clamped to 0, so shares stay
    // non-negative.
    val v = chart.roles.firstOrNull { it.name == name }?.value ?: 0.0
    return maxOf(0.0, v)
}

/**
 * Callers only reach this after careerChain has confirmed total > 0, so the division is well
 * defined.
 */
private fun careerChainShare(total: Double, chart: PersonalBookChart, name: String): Double =
    careerChainValue(chart, name) / total

/** 日主以强度结论非「偏弱」为准；其余十神看占比。 */
private fun careerChainStrong(s: String, total: Double, chart: PersonalBookChart, name: String): Boolean =
    if (name == "日主") s != "偏弱" else careerChainShare(total, chart, name) >= CAREER_STRONG_SHARE

@Composable
fun PersonalBookCareerChainFigure(chart: PersonalBookChart) {
    // Nothing at all is emitted when the chart cannot support a chain.
    val chain = careerChain(chart) ?: return
    val inkPalette = ReaderInk.palette
    val accent = ReaderInk.seal
    val line = inkPalette.border
    val nodeSize = 44.dp
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp)
            .semantics(mergeDescendants = true) {
                val on = chain.on.joinToString("、").ifEmpty { "无" }
                contentDescription = "成事链，接得上：$on"
            },
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        FigureCaption(PersonalBookChapterMap.Visual.CHAIN)
        Row(Modifier.fillMaxWidth()) {
            // Each node sits in a fixed 52dp column, and weighted connectors fill the space
            // between columns.
            chain.nodes.forEachIndexed { i, node ->
                Column(
                    Modifier.width(52.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Fill alpha grows with share: share 0.25 gives (16+6)/100 = 0.22, and share 0
                    // still gives 0.06. The self node has no fill.
                    val tint = if (node.isSelf) Color.Transparent
                    else accent.copy(alpha = ((node.share * 64 + 6) / 100).toFloat().coerceIn(0f, 1f))
                    // Ring colour: the self node uses the full accent, strong nodes use accent at
                    // 45% blended over the line colour, and weak nodes use the plain line colour.
                    val edge = when {
                        node.isSelf -> accent
                        node.strong -> accent.copy(alpha = 0.45f).compositeOver(line)
                        else -> line
                    }
                    Box(
                        Modifier.size(nodeSize).clip(CircleShape).background(tint),
                        contentAlignment = Alignment.Center,
                    ) {
                        Canvas(Modifier.matchParentSize()) {
                            val w = (if (node.isSelf) 1.5.dp else 1.dp).toPx()
                            // The radius is inset by half the stroke width so the whole stroke
                            // stays inside the clipped circle.
                            val r = size.minDimension / 2 - w / 2
                            val dash = if (node.isSelf || node.strong) null
                            else PathEffect.dashPathEffect(floatArrayOf(3.dp.toPx(), 3.dp.toPx()), 0f)
                            drawCircle(color = edge, radius = r, style = Stroke(width = w, pathEffect = dash))
                        }
                        Text(
                            node.title,
                            style = TextStyle(
                                color = if (node.isSelf) accent else ReaderInk.palette.brand,
                                fontSize = (if (node.isSelf) 19 else 15).sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = BookFontFamily,
                                letterSpacing = 0.sp,
                                lineHeight = 22.sp,
                            ),
                        )
                    }
                    Text(
                        node.caption,
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyle(
                            color = ReaderInk.stone,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            letterSpacing = 0.sp,
                            lineHeight = 16.sp,
                        ),
                    )
                }
                // With five nodes, four connectors are drawn between neighbours. The fifth flag,
                // from 官杀 back to 印, appears only in the summary lines, not as a line.
                if (i < chain.nodes.size - 1) {
                    val link = chain.links[i]
                    // The connector is pushed down by half the node size so it lines up with the
                    // ring centres.
                    Canvas(Modifier.weight(1f).padding(top = nodeSize / 2).height(1.5.dp), TopicFiguresMapper(accent.value.toLong(), line.value.toLong(), link) as DrawScope.() -> Unit)
                }
            }
        }
        // The flag in each pair selects the brighter brand colour. The placeholder shown when
        // nothing connects uses the muted colour.
        val on = if (chain.on.isEmpty()) listOf("暂无两端都有力的环节" to false) else chain.on.map { it to true }
        FigureSummaryLine("接得上", on)
        if (chain.off.isNotEmpty()) FigureSummaryLine("接不上", chain.off.map { it to false })
        FigureNote("按五行相生排列，官杀又生印、回到起点；实线是两端都有力量的环节。只看结构接不接得上，不评高低，断开的环节常靠大运补上。")
    }
}

@Composable
fun PersonalBookSpouseFigure(chart: PersonalBookChart) {
    val figure = spouseFigure(chart) ?: return
    val inkPalette = ReaderInk.palette
    // spouseFigure returns null unless a day pillar with a branch exists, so this first always
    // finds a cell.
    val day = figure.cells.first { it.isDay }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp)
            .semantics(mergeDescendants = true) {
                contentDescription = "夫妻宫${day.branch}，藏${day.hidden.joinToString("、")}"
            },
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        FigureCaption(PersonalBookChapterMap.Visual.SPOUSE)
        Column {
            Spacer(Modifier.fillMaxWidth().height(1.dp).background(inkPalette.parchment))
            // Intrinsic min height lets every column and the 1dp dividers stretch to the tallest
            // column.
            Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                figure.cells.forEachIndexed { i, c ->
                    if (i > 0) Spacer(Modifier.width(1.dp).fillMaxHeight().background(inkPalette.parchment))
                    Column(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(if (c.isDay) ReaderInk.dayColumn else Color.Transparent)
                            .padding(start = 2.dp, top = 14.dp, end = 2.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            c.label,
                            style = TextStyle(
                                color = if (c.isDay) ReaderInk.seal else ReaderInk.stone,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Light,
                                letterSpacing = 0.7.sp,
                                lineHeight = 18.sp,
                            ),
                        )
                        BranchWithGlyph(c.branch, c.element, 26)
                        if (c.isDay) {
                            // A day cell without hidden stems shows a placeholder instead of an
                            // empty block.
                            val hidden = c.hidden.ifEmpty { listOf("藏干待查") }
                            Text(
                                hidden.joinToString("\n"),
                                style = TextStyle(
                                    color = ReaderInk.palette.brand,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Light,
                                    letterSpacing = 0.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 19.sp,
                                ),
                            )
                        } else if (c.relations.isNotEmpty()) {
                            Text(
                                c.relations.joinToString("\n"),
                                style = TextStyle(
                                    color = ReaderInk.seal,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = 0.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 20.sp,
                                ),
                            )
                        } else {
                            Text(
                                "不直接作用",
                                maxLines = 1,
                                style = TextStyle(
                                    color = ReaderInk.stone,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Light,
                                    letterSpacing = 0.sp,
                                    lineHeight = 19.sp,
                                ),
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.fillMaxWidth().height(1.dp).background(inkPalette.parchment))
        }
        // The group line is omitted entirely when the day branch is in no group. When present, its
        // items are drawn muted.
        if (figure.groups.isNotEmpty()) FigureSummaryLine("日支入局", figure.groups.map { it to false })
        // Touches are highlighted; the placeholder shown when there are none is not.
        val touches = if (figure.touches.isEmpty()) listOf("当前运年不直接触动夫妻宫" to false)
        else figure.touches.map { it to true }
        FigureSummaryLine("运年触动", touches)
        FigureNote("日支是夫妻宫，看的是亲密关系里的位置与互动方式；不按性别单取配偶星，也不据此断定婚姻成败。")
    }
}

@Composable
fun PersonalBookWealthFigure(chart: PersonalBookChart) {
    val figure = wealthFigure(chart) ?: return
    val inkPalette = ReaderInk.palette
    val accent = ReaderInk.seal
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp)
            .semantics(mergeDescendants = true) {
                contentDescription = "${figure.count}，${figure.balance}"
            },
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        FigureCaption(PersonalBookChapterMap.Visual.WEALTH)
        Column {
            Spacer(Modifier.fillMaxWidth().height(1.dp).background(inkPalette.parchment))
            Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                figure.columns.forEachIndexed { i, c ->
                    if (i > 0) Spacer(Modifier.width(1.dp).fillMaxHeight().background(inkPalette.parchment))
                    Column(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(if (c.isDay) ReaderInk.dayColumn else Color.Transparent)
                            .padding(start = 3.dp, top = 12.dp, end = 3.dp, bottom = 14.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            c.label,
                            style = TextStyle(
                                color = ReaderInk.stone,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Light,
                                letterSpacing = 0.7.sp,
                                lineHeight = 18.sp,
                            ),
                        )
                        // The pillar's stem is drawn large, and the hidden stems below the divider
                        // are drawn smaller.
                        WealthCellView(c.stem, true)
                        Spacer(Modifier.fillMaxWidth().height(1.dp).background(inkPalette.parchment))
                        c.hidden.forEach { WealthCellView(it, false) }
                    }
                }
            }
            Spacer(Modifier.fillMaxWidth().height(1.dp).background(inkPalette.parchment))
        }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                figure.count,
                Modifier.weight(1f),
                style = TextStyle(
                    color = ReaderInk.stone,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Light,
                    letterSpacing = 0.sp,
                    lineHeight = 20.sp,
                ),
            )
            Text(
                figure.balance,
                style = TextStyle(
                    color = accent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.sp,
                    lineHeight = 20.sp,
                ),
            )
        }
        // Both bars scale to the larger of the two values, so the larger bar fills the track. For
        // example, support 4 and wealth 2 give 1.0 and 0.5. The 0.001 floor avoids dividing by
        // zero when both are zero.
        val max = maxOf(figure.support, figure.wealth, 0.001)
        WealthBar("日主承载", (figure.support / max).toFloat(), inkPalette.olive.copy(alpha = 0.62f).compositeOver(inkPalette.stone))
        WealthBar("财星力量", (figure.wealth / max).toFloat(), accent)
        FigureNote("透干的财是明面上的来路，藏在地支的财要被引出才用得上；身财对照只比较这张盘里的力量，不是财富多少。")
    }
}

@Composable
private fun WealthCellView(cell: WealthCell, main: Boolean) {
    val accent = ReaderInk.seal
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(if (cell.wealth) accent.copy(alpha = 0.09f) else Color.Transparent)
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            cell.gan,
            style = TextStyle(
                color = ReaderInk.palette.brand,
                fontSize = if (main) 21.sp else 17.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = BookFontFamily,
                letterSpacing = 0.sp,
                lineHeight = (if (main) 26 else 22).sp,
            ),
        )
        Text(
            cell.tenGod,
            maxLines = 1,
            style = TextStyle(
                color = if (cell.wealth) ReaderInk.palette.brand else ReaderInk.stone,
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                letterSpacing = 0.sp,
                lineHeight = 17.sp,
            ),
        )
        // The tag line (透, 本气 or 藏) appears only on wealth cells, since the builder sets tags only
        // there.
        cell.tag?.let {
            Text(
                it,
                style = TextStyle(
                    color = accent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp,
                    lineHeight = 16.sp,
                ),
            )
        }
    }
}

@Composable
private fun WealthBar(label: String, ratio: Float, color: Color) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            Modifier.width(60.dp),
            style = TextStyle(
                color = ReaderInk.stone,
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                letterSpacing = 0.sp,
                lineHeight = 18.sp,
            ),
        )
        Box(Modifier.weight(1f).height(7.dp).background(ReaderInk.palette.parchment)) {
            // The ratio is clamped before it is used as a width fraction, so values outside 0..1
            // cannot overflow or invert the bar.
            Spacer(Modifier.fillMaxHeight().fillMaxWidth(ratio.coerceIn(0f, 1f)).background(color))
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FigureSummaryLine(label: String, items: List<Pair<String, Boolean>>) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            label,
            Modifier.width(56.dp),
            style = TextStyle(
                color = ReaderInk.stone,
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                letterSpacing = 0.7.sp,
                lineHeight = 20.sp,
            ),
        )
        FlowRow(Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            items.forEach { (item, active) ->
                Text(
                    item,
                    style = TextStyle(
                        color = if (active) ReaderInk.palette.brand else ReaderInk.stone,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Light,
                        letterSpacing = 0.sp,
                        lineHeight = 20.sp,
                    ),
                )
            }
        }
    }
}

@Composable
private fun BranchWithGlyph(gan: String, wuxing: String, ganSp: Int) {
    Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
        // The element glyph is drawn only when an element is known. Line height is the font size
        // plus 4sp.
        if (wuxing.isNotEmpty()) ElementGlyph(wuxing, 15.dp, ReaderInk.stone)
        Text(
            gan,
            style = TextStyle(
                color = ReaderInk.palette.brand,
                fontSize = ganSp.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = BookFontFamily,
                letterSpacing = 0.sp,
                lineHeight = (ganSp + 4).sp,
            ),
        )
    }
}

@Composable
private fun FigureNote(text: String) {
    Text(
        text,
        style = TextStyle(
            color = ReaderInk.stone,
            fontSize = 12.sp,
            fontWeight = FontWeight.Light,
            letterSpacing = 0.sp,
            lineHeight = 18.sp,
        ),
    )
}

/**
 * TopicFiguresMapper's body: one connector of the career chain, solid in [accentValue] when [link]
 * joins two strong nodes, dashed in [lineValue] otherwise (the colours as Color's packed values).
 */
internal fun drawChainLink(link: Boolean, accentValue: Long, lineValue: Long, scope: DrawScope) {
    // The colours arrive as Color's packed values carried in a Long and are rebuilt through ULong
    // without loss.
    val accent = Color(accentValue.toULong())
    val line = Color(lineValue.toULong())
    with(scope) {
                        // The line runs through the vertical centre and is inset 2dp at each end.
                        // Unconnected links are dashed 4dp on and 3dp off.
                        drawLine(
                            color = if (link) accent else line,
                            start = Offset(2.dp.toPx(), size.height / 2),
                            end = Offset(size.width - 2.dp.toPx(), size.height / 2),
                            strokeWidth = 1.5.dp.toPx(),
                            pathEffect = if (link) null
                            else PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 3.dp.toPx()), 0f),
                        )
    }
}

/**
 * One node's ring of the career chain in [tint], as PersonalBookCareerChainFigure draws it: thicker
 * for the self node, inset by half the stroke, solid for the self and strong nodes, dashed otherwise.
 */
internal fun drawChainNodeFigure(node: ChainNode, tint: Color, scope: DrawScope) {
    with(scope) {
        // The self ring is 1.5dp thick and the others 1dp. Self and strong rings are solid, and
        // the rest are dashed 3dp on and 3dp off.
        val w = (if (node.isSelf) 1.5.dp else 1.dp).toPx()
        val r = size.minDimension / 2 - w / 2
        val dash = if (node.isSelf || node.strong) null
        else PathEffect.dashPathEffect(floatArrayOf(3.dp.toPx(), 3.dp.toPx()), 0f)
        drawCircle(color = tint, radius = r, style = Stroke(width = w, pathEffect = dash))
    }
}
