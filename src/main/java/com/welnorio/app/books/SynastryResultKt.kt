/*
 * Renders a two-person synastry result in Compose from one SynastryPan. SynastryChartModules walks
 * the pan's index entries and hands each id to SynastryModuleBlock, which draws the hero and
 * verdict or one module, most of them inside SynastryModuleFrame's eyebrow, heading, caption and
 * reading note. Each module reads its own part of the pan (cross, luckSync, tone, pattern,
 * complement, look) and takes its colours from ThemeConstants.colorsFor(). SynastryDetailSection,
 * SynastryIndexSheet and SynastryCoverPage add the detailed reading, the contents list and the
 * cover. Several lambdas are dispatcher objects cast to function types, so each dispatcher must
 * implement that exact type or the cast throws at runtime.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.welnorio.app.books

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.divination.Ge
import app.divination.Role
import app.divination.SynastryPan
import app.bazi.tenGodDescription
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import com.welnorio.app.books.SynastryResultKt.PanSee
import com.welnorio.app.books.SynastryResultKt.PatternCard
import com.welnorio.app.books.SynastryResultKt.SynastryComplementModule
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.theme2.StyleDefaults.defaultStyle
import app.divination.AspectPair
import app.divination.Factor
import app.theme2.elementColor
import app.divination.Person
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.heading
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import app.divination.Phase
import app.divination.Segment
import app.theme2.DarkThemeUtils
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.theme2.TextStyles2
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos
import app.ask.styledText
import app.ask.PeriodicQuoteSource
import app.text.sha256Hex
import app.language.LanguageHelper
import app.theme2.Rung
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntSize
import androidx.compose.runtime.MutableState

object SynastryResultKt {
    @Composable
    internal fun PanSee(
        ps: String,
        ks: String,
        person: String?,
        useRight: Boolean,
        modifier: Modifier,
    ) {
        val ink = ThemeConstants.colorsFor()
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With softWrap off and a single line, a long pair of names is cut instead of wrapping
            // and pushing the arrow down.
            Text(
                "$ps 看 $ks",
                softWrap = false,
                maxLines = 1,
                style = TextStyles.caption.withColor(ink.secondary),
            )
            Text(
                person ?: "",
                style = serif(22f, 4f).withColor(ink.primary),
            )
            val lineColor = ink.accent
            // Arrow shaft with a triangular head, pointing right or left.
            Canvas(
                Modifier.size(56.dp, 9.dp),
            ) {
                // On the 56×9 dp canvas the head takes the last 8 dp, so the shaft is 48 dp long.
                // The triangle's tip sits on the vertical middle, 4.5 dp down, and the 1.2 dp
                // shaft is centred on that same line.
                val head = 8.dp.toPx()
                val midY = size.height / 2
                val stroke = 1.2.dp.toPx()
                val path = Path()
                // With useRight the shaft starts at x = 0 and the tip lies on the right edge.
                // Otherwise the shaft starts 8 dp in and the tip lies at x = 0.
                if (useRight) {
                    drawRect(lineColor, topLeft = Offset(0f, midY - stroke / 2), size = Size(size.width - head, stroke))
                    path.moveTo(size.width - head, 0f)
                    path.lineTo(size.width, midY)
                    path.lineTo(size.width - head, size.height)
                } else {
                    drawRect(lineColor, topLeft = Offset(head, midY - stroke / 2), size = Size(size.width - head, stroke))
                    path.moveTo(head, 0f)
                    path.lineTo(0f, midY)
                    path.lineTo(head, size.height)
                }
                // Closing the three points makes a triangle, and drawPath with no style fills it
                // in the same accent colour as the shaft.
                path.close()
                drawPath(path, lineColor)
            }
            val caption = tenGodDescription(person)
            // The caption line is added only when tenGodDescription returns one for this person.
            if (caption != null) {
                Text(
                    caption,
                    style = TextStyles.caption.withColor(ink.muted).copy(textAlign = TextAlign.Center),
                )
            }
        }
    }

    @Composable
    internal fun PatternCard(
        pan: SynastryPan,
        ps: String,
        ks: String,
        ge: Ge?,
        role: Role?,
    ) {
        val ink = ThemeConstants.colorsFor()
        // formed is compared with true, so a null formed counts as not formed, the same as a
        // missing ge.
        val found = ge != null && ge.formed == true
        // A formed ge shows its own name, or an empty string when the name is null. An unformed ge
        // shows its name or 外格, and no ge at all also shows 外格.
        val name = if (found) ge?.name ?: "" else if (ge != null) ge.name ?: "外格" else "外格"
        // When formed, the kind line is detail followed by " · 格神" and geShen, if geShen is set.
        // For example, detail X and geShen Y give "X · 格神Y". Otherwise the line is one of two
        // fixed phrases, chosen by following == true.
        val kind = if (found) {
            val kind = ge?.detail ?: ""
            val note = ge?.geShen?.let { " · 格神" + it } ?: ""
            kind + note
        } else {
            val ik = ge != null && ge.following == true
            if (ik) "外格 · 顺其气势" else "留白 · 不硬断"
        }
        val ownText = role?.role ?: ""
        // With no role, or a role without a ten god, the description is empty.
        val otherText = tenGodDescription(role?.tenGod) ?: ""
        val p = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.spaceL)
        Column(
            verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
            horizontalAlignment = Alignment.Start,
            modifier = p,
        ) {
            Text(
                ps,
                style = TextStyles.label.withColor(ink.accent),
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
            ) {
                Text(
                    name,
                    modifier = Modifier.alignByBaseline(),
                    style = serif(22f, 1.5f).withColor(ink.primary),
                )
                Text(
                    kind,
                    modifier = Modifier.alignByBaseline(),
                    style = TextStyles.meta.withColor(ink.secondary),
                )
            }
            // The whole relation line is left out when both the role text and the ten-god
            // description are empty.
            if (ownText.isNotEmpty() || otherText.isNotEmpty()) {
                val an = buildAnnotatedString {
                    // The accented "ks之于ps：role" run appears only when there is a role text, and
                    // an ideographic space follows it. The muted description is appended even when
                    // empty, which adds nothing.
                    if (ownText.isNotEmpty()) {
                        withStyle(SpanStyle(color = ink.accent, fontWeight = FontWeight.Medium)) {
                            append(ks + "之于" + ps + "：" + ownText)
                        }
                        append("\u3000")
                    }
                    withStyle(SpanStyle(color = ink.muted)) {
                        append(otherText)
                    }
                }
                Text(
                    an,
                    modifier = Modifier.padding(top = AppDimens.spaceXs),
                    style = TextStyles.body.withColor(ink.muted),
                )
            }
        }
    }

    @JvmStatic
    @Composable
    fun SynastryChartModules(pan: SynastryPan, ps: String?, context: SynastryQuoteContext?) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("synastry-result"),
        ) {
            // Entries come from the pan in their own order. Only syn-detail is dropped, and every
            // other id goes to SynastryModuleBlock with ps as its displayVerdict.
            SynastryIndexEntry.entries(pan)
                .filter { it.id != "syn-detail" }
                .forEach { entry ->
                    SynastryModuleBlock(entry.id, pan, ps, context)
                }
        }
    }

    @Composable
    internal fun SynastryComplementModule(pan: SynastryPan) {
        val ink = ThemeConstants.colorsFor()
        SynastryModuleFrame(
            "COMPLEMENT",
            "五行互补 · 谁补谁 · 谁淹谁",
            "实线＝补 · 虚线＝淹",
            SynastryCopy.complementRead(pan),
        ) {
            // Rows come from pan.complement?.channels in order. A hairline goes before every row
            // but the first, so n rows get n − 1 rules. A null complement leaves only the frame
            // and its texts.
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                (pan.complement?.channels ?: emptyList()).forEachIndexed { index, row ->
                    if (index > 0) Hairline(ink.borderSoft)
                    complementRow(
                        pan,
                        row,
                    )
                }
            }
        }
    }

    /** ChartResultMapper's other kinds: the detail tabs' id becomes the [SynastryDetailMode] that [onMode] takes. */
    @JvmStatic
    fun SynastryDetailLine(onMode: (SynastryDetailMode) -> Unit, id: String): Any {
        // valueOf needs id to equal an enum constant's name exactly and throws
        // IllegalArgumentException otherwise. The tab ids GUIDE and FULL in SynastryDetailSection
        // must therefore stay in step with SynastryDetailMode.
        onMode(SynastryDetailMode.valueOf(id))
        return Unit
    }

    /** SynastryFactorDispatcher kind 0: a factor's text with the pan's default names replaced, as its row shows it. */
    @JvmStatic
    fun describeFactor(pan: SynastryPan, factor: Factor): Any = pan.replaceDefaultNames(factor.text)

    /** SynastryFactorDispatcher's other kinds: one branch pair of the cross chart, said in words. */
    @JvmStatic
    fun SynastryCrossColumns2(pan: SynastryPan, it: AspectPair): Any =
            SynastryCopy.formatMapEntry(pan.nameAOrDefault(), pan.nameBOrDefault(), it)

    /**
     * SynastryResultSortCapture's body, the cross chart's drawing: the two sides' branch columns as
     * nodes [rowH] apart below a [headerH] header, one curve a pair with its label kept clear of the
     * others, and the names on top ([footH] is a node's diameter).
     */
    @JvmStatic
    fun synastryCrossColumns(
        rowH: Float,
        aCols: List<app.divination.Column>,
        bCols: List<app.divination.Column>,
        pairs: List<AspectPair>,
        pan: SynastryPan,
        labelSize: TextStyle,
        colors: InkPalette,
        measurer: TextMeasurer,
        headerH: Float,
        footH: Float,
        scope: DrawScope,
    ): Any {
        with(scope) {
        // The node centres of the A column sit at 24% of the width and those of B at 76%. Every
        // curve spans the gap between the two columns.
        val aspectX = size.width * 0.24f
        val bspectX = size.width * 0.76f
        // footH is given in dp. Converted to pixels it is each node's diameter, so 32 gives a 16
        // dp radius.
        val footer = footH.dp.toPx()

        // Row centres start below the header. With headerH 50 and rowH 58, row 0 is at 50 dp and
        // row 2 at 50 + 2 × 58 = 166 dp.
        fun y(pos: Int) = headerH.dp.toPx() + pos * rowH.dp.toPx()

        // First column index for each pillar key.
        val aIdx = LinkedHashMap<String, Int>()
        val bIdx = LinkedHashMap<String, Int>()
        // putIfAbsent keeps the first index when two columns share a pos key. Every pair naming
        // that key then attaches to the upper of those nodes.
        aCols.forEachIndexed { i, c -> aIdx.putIfAbsent(c.pos, i) }
        bCols.forEachIndexed { i, c -> bIdx.putIfAbsent(c.pos, i) }

        // The two lists grow together, one entry per drawn pair. The boxes chosen so far are the
        // obstacles each new label has to avoid.
        val placedRects = ArrayList<Rect>()
        val placedLabels = ArrayList<Pair<TextLayoutResult, Rect>>()

        pairs.forEach { pair ->
            val ai = aIdx[pair.aPos] ?: return@forEach
            val bi = bIdx[pair.bPos] ?: return@forEach
            val ay = y(ai); val by = y(bi)
            // A pair on a single row would give a flat line, and the labels of several such pairs
            // would stack at one spot. The control points therefore move 18 dp up or down,
            // alternating by how many labels are already placed. With none placed they move −18 dp
            // (upward); with one placed they move +18 dp.
            val midY = (ay + by) / 2 + if (ay == by) {
                if (placedLabels.size % 2 == 1) 18.dp.toPx() else -18.dp.toPx()
            } else 0f
            // The curve starts 2 dp right of A's node edge and ends 2 dp left of B's, so lines
            // stop just short of the circles.
            val acx = aspectX + footer / 2
            val start = Offset(acx + 2.dp.toPx(), ay)
            val end = Offset(bspectX - footer / 2 - 2.dp.toPx(), by)
            // Both control points lie on midY, at 45% and 55% of the width. This gives an S-curve
            // between different rows and a bow for same-row pairs.
            val c1 = Offset(size.width * 0.45f, midY)
            val c2 = Offset(size.width * 0.55f, midY)
            val path = Path().apply {
                moveTo(start.x, start.y)
                cubicTo(c1.x, c1.y, c2.x, c2.y, end.x, end.y)
            }
            // Harmony pairs (he, banHe) get a solid olive line. All other pairs get a dashed
            // danger line, 4 dp on and 3 dp off.
            val col = if (pair.isHarmony) colors.olive else colors.danger
            drawPath(path, col, style = Stroke(
                width = 1.1.dp.toPx(),
                pathEffect = if (!pair.isHarmony) PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 3.dp.toPx()), 0f) else null,
            ))
            // The label ends with label when label is non-empty. A null label falls back to
            // aspectLabel, which is then relation.
            val aspectGlyph = pair.aspectGlyph?.takeIf { it.isNotEmpty() } ?: pair.aspectLabel
            // The label text is both branch names followed by that glyph, in gold for harmony and
            // in danger otherwise. Its measured size is the box that the placement below has to
            // fit.
            val lb = measurer.measure(
                "${pair.aBranchName}${pair.bBranchName}$aspectGlyph",
                style = labelSize.copy(color = if (pair.isHarmony) colors.gold else colors.danger),
            )

            // Label box centred on the curve point at t.
            fun rectAt(t: Float): Rect {
                // These are the Bernstein weights of the cubic curve. At t = 0.5 they are 1/8,
                // 3/8, 3/8 and 1/8, so the point is that weighted mean of start, both control
                // points and end.
                val u = 1 - t
                val b0 = u * u * u
                val b1 = 3 * u * u * t
                val b2 = 3 * u * t * t
                val b3 = t * t * t
                val x = start.x * b0 + c1.x * b1 + c2.x * b2 + end.x * b3
                val yy = start.y * b0 + c1.y * b1 + c2.y * b2 + end.y * b3
                // The box is the measured label widened by 2 dp on each side and centred on that
                // curve point.
                val halfW = (lb.size.width + 4.dp.toPx()) / 2
                val halfH = lb.size.height / 2f
                return Rect(x - halfW, yy - halfH, x + halfW, yy + halfH)
            }

            // Tries spots along the curve until the label clears every placed one.
            val rect = listOf(0.5f, 0.36f, 0.64f, 0.28f, 0.72f, 0.43f, 0.57f, 0.2f, 0.8f, 0.14f, 0.86f)
                .map { rectAt(it) }
                .firstOrNull { r ->
                    placedRects.none { p ->
                        val pad = 2.dp.toPx()
                        // Two boxes clash unless one lies at least 2 dp clear of the other on some
                        // side. Candidates are tried from the middle outward (0.5, then 0.36 and
                        // 0.64, and so on), and the first spot with no clash wins.
                        !(p.right + pad <= r.left) && !(r.right <= p.left - pad) &&
                            !(p.bottom + pad <= r.top) && !(r.bottom <= p.top - pad)
                    }
                } ?: rectAt(0.5f)
            // When all eleven spots clash, the label still goes at t = 0.5 and overlaps. Every
            // placed box, that one included, then blocks later pairs, so pairs earlier in the list
            // get the better spots.
            placedRects.add(rect)
            placedLabels.add(lb to rect)
        }

        // Labels are drawn only after every curve, so no curve is painted over a label. Each label
        // sits on a 92% opaque paper box with 2 dp corners.
        placedLabels.forEach { (layout, r) ->
            drawRoundRect(
                color = colors.paper.copy(alpha = 0.92f),
                topLeft = Offset(r.left, r.top),
                size = Size(r.width, r.height),
                cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx()),
            )
            // The text is centred in its box, which is 4 dp wider than the text itself.
            drawText(layout, topLeft = Offset(r.center.x - layout.size.width / 2f, r.center.y - layout.size.height / 2f))
        }

        // Both names are centred over their columns at 12 dp from the top, inside the header band,
        // and both use the danger colour.
        drawCentered(measurer, pan.nameAOrDefault(), labelSize.copy(color = colors.danger), Offset(aspectX, 12.dp.toPx()))
        drawCentered(measurer, pan.nameBOrDefault(), labelSize.copy(color = colors.danger), Offset(bspectX, 12.dp.toPx()))

        val glyph = TextStyle(color = colors.ink, fontSize = 16.sp, fontFamily = defaultStyle)
        val radius = footer / 2
        // Position labels are centred 16 dp beyond the node edge, on the outer side of each
        // column. With a 16 dp radius that is 32 dp left of A's centre and 32 dp right of B's.
        val sides = listOf(
            Triple(aCols, aspectX, aspectX - radius - 16.dp.toPx()),
            Triple(bCols, bspectX, 16.dp.toPx() + (bspectX + radius)),
        )
        // Nodes are placed by each column's own index i. They are drawn after the curves and
        // labels, so each circle's filled ground covers anything beneath it.
        sides.forEach { (cols, x, labelX) ->
            cols.forEachIndexed { i, column ->
                val center = Offset(x, y(i))
                // Each node is a bg-filled circle, then a 1 dp rule-coloured outline, then the
                // branch glyph centred on top.
                drawCircle(colors.bg, radius, center)
                drawCircle(colors.rule, radius, center, style = Stroke(1.dp.toPx()))
                drawCentered(measurer, column.zhi, glyph, center)
                drawCentered(measurer, column.pos, labelSize.copy(color = colors.ink3), Offset(labelX, center.y))
            }
        }
        }
        // All drawing happens inside with(scope). The Unit result exists only because the return
        // type is Any.
        return Unit
    }

    // SynastryResultDispatch's restarts of the synastry modules: each draws its module again for
    // the pan ([flags] were its changed flags, which the Compose compiler now tracks itself).

    /** SynastryResultDispatch: the complement module again. */
    @JvmStatic
    @Composable
    fun complementModule(pan: SynastryPan, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
        SynastryComplementModule(pan)
        return Unit
    }

    /** SynastryResultDispatch: the cross chart again. */
    @JvmStatic
    @Composable
    fun synastryCrossColumnsRow(pan: SynastryPan, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
        SynastryCrossColumns(pan)
        return Unit
    }

    /** SynastryResultDispatch: the cross module again. */
    @JvmStatic
    @Composable
    fun synastryCrossModule(pan: SynastryPan, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
        SynastryCrossModule(pan)
        return Unit
    }

    /** SynastryResultDispatch: the factors module again. */
    @JvmStatic
    @Composable
    fun synastryFactorsModule(pan: SynastryPan, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
        SynastryFactorsModule(pan)
        return Unit
    }

    /** SynastryResultDispatch: the luck module again. */
    @JvmStatic
    @Composable
    fun synastryLuckModule(pan: SynastryPan, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
        SynastryLuckModule(pan)
        return Unit
    }

    /** SynastryResultDispatch: the hero again. */
    @JvmStatic
    @Composable
    fun synastryHero(pan: SynastryPan, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
        SynastryHero(pan)
        return Unit
    }

    /** SynastryResultDispatch: the two pans' module again. */
    @JvmStatic
    @Composable
    fun synastryPanModule(pan: SynastryPan, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
        SynastryPanModule(pan)
        return Unit
    }

    /** SynastryResultDispatch: the pattern module again. */
    @JvmStatic
    @Composable
    fun patternModule(pan: SynastryPan, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
        SynastryPatternModule(pan)
        return Unit
    }

    /** MemoryItemCompanion: the branch-link chart's description ([text]) as its semantics. */
    @JvmStatic
    fun applyLabelSemantics(text: String, receiver: SemanticsPropertyReceiver): Any {
        receiver.contentDescription = text
        return Unit
    }

    /** FollowupGroupKeySetter: keeps the prose's measured size ([size], an IntSize). */
    @JvmStatic
    fun SynastryProse(measured: MutableState<IntSize>, size: Any): Any {
        // size must be an IntSize at runtime; any other value throws ClassCastException here.
        measured.value = size as IntSize
        return Unit
    }

    /** MemoryItemCompanion: the tone scale's spoken text ([text]) as its semantics. */
    @JvmStatic
    fun applyTextSemantics(text: String, receiver: SemanticsPropertyReceiver): Any {
        receiver.contentDescription = text
        return Unit
    }
}

/**
 * Builds the cover's bullet lines from the pan and passes them, with fixed headline text, to
 * SynastryCover. pageAspect becomes the cover's height.
 */
@Composable
fun SynastryCoverPage(
    pan: SynastryPan,
    pageAspect: Dp,
    modifier: Modifier = Modifier,
    marginBottom: Dp = 0.dp,
) {
    // Bullets keep this order: the element pair when there is one, then both day masters when both
    // ganWuxing values are non-empty, then the subtitle. The result is zero to three lines.
    val bullets = ArrayList<String>()
    pan.elementPair()?.let(bullets::add)
    val a = pan.personA
    val aGz = a.ganWuxing; val bGz = pan.personB.ganWuxing
    if (aGz.isNotEmpty() && bGz.isNotEmpty())
        bullets.add("${pan.nameAOrDefault()} $aGz · ${pan.nameBOrDefault()} $bGz")
    pan.subtitle()?.let(bullets::add)
    val rel = pan.relationshipLabel
    // A's wuxing tints the cover. An empty wuxing becomes null, which SynastryCover turns into the
    // brand colour.
    SynastryCover(
        "合盘 · $rel", "合", listOf("读懂这一盘，", "先看两人怎么相照。"),
        bullets,
        modifier.testTag("synastry-cover"),
        a.wuxing.takeIf { it.isNotEmpty() },
        marginBottom,
        pageAspect,
    )
}

/**
 * Sizes a Canvas to the number of rows and draws the cross chart through
 * SynastryResultSortCapture. The chart's spoken description lists every pair.
 */
@Composable
private fun SynastryCrossColumns(pan: SynastryPan) {
    val colors = ThemeConstants.colorsFor()
    val cross = pan.cross
    val aCols = cross?.aZhiCols.orEmpty(); val bCols = cross?.bZhiCols.orEmpty()
    val pairs = cross?.pairs.orEmpty()

    // All three are dp values: 58 between node rows, 50 for the header that holds the names, and
    // 32 for a node's diameter.
    val rowH = 58f; val headerH = 50f; val footH = 32f
    val maxRows = maxOf(aCols.size, bCols.size)
    // The height reaches the bottom of the last node plus 12 dp. With 4 rows it is 16 + 3 × 58 +
    // 50 + 12 = 252 dp. With no columns the clamp holds it at 78 dp.
    val totalH = (footH / 2 + ((maxRows - 1).coerceAtLeast(0) * rowH + headerH) + 12).dp

    val measurer = rememberTextMeasurer()

    // With no pairs the description is a fixed sentence. Otherwise each pair's text from
    // SynastryFactorDispatcher kind 1 is joined with a full-width comma.
    val summaryText = if (pairs.isEmpty()) {
        "四柱地支两两无合无冲"
    } else {
        pairs.joinToString("，", transform = SynastryFactorDispatcher(pan, 1) as (AspectPair) -> CharSequence)
    }
    val description = "双盘地支连线图：$summaryText"
    val labelSize = TextStyle(fontSize = 12.sp, letterSpacing = 0.72.sp)
    // The capture's arguments follow the parameter order of synastryCrossColumns (rowH, both
    // column lists, pairs, pan, style, colours, measurer, headerH, footH). A change to one of the
    // two must also be made in the other.
    Canvas(
        modifier = Modifier.fillMaxWidth().height(totalH).semantics(properties = MemoryItemCompanion(description, 1) as SemanticsPropertyReceiver.() -> Unit),
        onDraw = SynastryResultSortCapture(rowH, aCols, bCols, pairs, pan, labelSize, colors, measurer, headerH, footH) as DrawScope.() -> Unit,
    )
}

/**
 * Measures text as a single line and draws it centred on center. The cross chart uses it for the
 * names, the branch glyphs and the position labels.
 */
private fun DrawScope.drawCentered(
    textMeasurer: TextMeasurer,
    text: String,
    style: TextStyle,
    center: Offset,
) {
    val layout = textMeasurer.measure(text, style, maxLines = 1)
    drawText(layout, topLeft = Offset(center.x - layout.size.width / 2f, center.y - layout.size.height / 2f))
}

/**
 * Frames the cross chart, then repeats each pair below it as plain text: aBranch, bBranch and
 * aspectLabel, in the ink3 colour.
 */
@Composable
private fun SynastryCrossModule(pan: SynastryPan) {
    val colors = ThemeConstants.colorsFor()
    val cross = pan.cross
    val pairs = cross?.pairs.orEmpty()
    SynastryModuleFrame(
        "CROSS",
        "合冲相照 · 两柱之间",
        "只画有事的配对 · 未连即不相涉",
        SynastryCopy.mapRead(pan),
    ) {
        Column {
            SynastryCrossColumns(pan)
            pairs.forEach { pair ->
                BasicText(
                    "${pair.aBranchName}${pair.bBranchName}${pair.aspectLabel}",
                    style = TextStyle(color = colors.ink3, fontSize = 12.sp),
                )
            }
        }
    }
}

/**
 * Draws the detailed reading: either a guide of dimension cards with their sections, or the full
 * text. The quote hint and the follow-up header come after it.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun SynastryDetailSection(
    pan: SynastryPan, layout: SynastryReadingDoc.Layout, interactive: Boolean,
    mode: SynastryDetailMode, onMode: (SynastryDetailMode) -> Unit,
    quoteContext: SynastryQuoteContext?, modifier: Modifier = Modifier, swipeWidthPx: Dp = 0.dp,
) {
    val ink = ThemeConstants.colorsFor()
    // Dimension cards exist only in interactive use. They are worked out again when layout or
    // interactive changes.
    val dims = remember(layout, interactive) {
        if (interactive) SynastryGuideDim.cards(layout.sections) else emptyList()
    }
    // The guide appears only when there are cards and the mode is GUIDE. FULL mode, or an empty
    // card list, falls through to the full text.
    val useGuide = dims.isNotEmpty() && mode == SynastryDetailMode.GUIDE
    // scope launches the scrolls that card taps start. requesters is remembered without keys, so
    // it keeps one BringIntoViewRequester per dimension for as long as this composable stays.
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // 每个维度一个定位器，维度卡点按后滚动到下方对应段落。
    val requesters = remember { mutableMapOf<SynastryGuideDim, BringIntoViewRequester>() }

    Column(
        modifier.fillMaxWidth().testTag("synastry-detail"),
        verticalArrangement = Arrangement.spacedBy(AppDimens.padding),
    ) {
        // 一道细横线 + 标题 + 说明。
        Hairline(ink.parchment)
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing)) {
            Text(
                "合盘详读",
                Modifier.alignByBaseline().semantics { heading() },
                style = serif(22f, 2f).copy(color = ink.brand),
            )
            Text(
                "图上看到的，这里逐段讲透",
                Modifier.alignByBaseline(),
                style = BodyLarge.copy(color = ink.gold),
            )
        }
        // Tabs appear only when there are cards. Their ids, GUIDE and FULL, go through
        // ChartResultMapper as SynastryDetailMode names, and mode.name marks the selected tab.
        if (dims.isNotEmpty()) {
            Box(Modifier.testTag("synastry-detail-tabs")) {
                SegmentTabs(
                    listOf("GUIDE" to "读懂这盘关系", "FULL" to "完整合盘原文"),
                    mode.name,
                    ChartResultMapper(onMode, 1) as (String) -> Unit,
                )
            }
        }
        if (useGuide) {
            Column(
                Modifier.testTag("synastry-reading-guide"),
                verticalArrangement = Arrangement.spacedBy(AppDimens.section),
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacing)) {
                    // 维度卡两两成行，单张时以空位补齐。
                    dims.chunked(2).forEachIndexed { rowIndex, rowDims ->
                        Row(
                            Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing),
                        ) {
                            // Each row is as tall as its taller card, because the Row uses
                            // IntrinsicSize.Min and every card fills that height.
                            rowDims.forEachIndexed { index, (dim, _) ->
                                val tint = dim.tint
                                Column(
                                    Modifier.weight(1f).fillMaxHeight()
                                        .background(ink.ground.copy(alpha = 0.6f))
                                        .border(0.5.dp, ink.parchment, RectangleShape)
                                        .clickable {
                                            // 点按维度卡，滚动到下方对应段落。
                                            val requester = requesters[dim]
                                            // A card's requester exists only after its section
                                            // further down has been composed. Until then a tap
                                            // does nothing.
                                            if (requester != null) {
                                                scope.launch {
                                                    // The target rect starts swipeWidthPx above the
                                                    // section. The scroll therefore leaves at least that
                                                    // much room above it; for example, 56 dp keeps the
                                                    // section's top 56 dp clear of the visible edge.
                                                    val topPx = with(density) { swipeWidthPx.toPx() }
                                                    requester.bringIntoView(Rect(0f, -topPx, 1f, 1f))
                                                }
                                            }
                                        },
                                ) {
                                    // A 2 dp strip in the dimension's tint tops each card.
                                    Box(Modifier.fillMaxWidth().height(2.dp).background(tint))
                                    Column(
                                        Modifier.padding(AppDimens.spacing),
                                        verticalArrangement = Arrangement.spacedBy(AppDimens.tight),
                                    ) {
                                        // Numbering runs across rows. The second card of row 1
                                        // gives 1 × 2 + 1 + 1, shown as 04.
                                        Text(
                                            String.format("%02d", rowIndex * 2 + index + 1),
                                            style = BodyLarge.copy(color = tint).copy(letterSpacing = 2.sp),
                                        )
                                        Text(dim.cut, style = serif(16f).copy(color = ink.brand))
                                        Text(dim.title, style = BodyLarge.copy(color = ink.gold))
                                    }
                                }
                            }
                            // A lone card in the last row is paired with an empty weighted spacer,
                            // so it keeps half the width instead of stretching.
                            if (rowDims.size == 1) {
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }
                // extras takes the sections outside the dimensions. The first list it returns is
                // drawn before the dimension sections and the second after them.
                val (lens, afterwords) = remember(layout, dims) { SynastryGuideDim.extras(layout.sections, dims) }
                lens.forEach { section ->
                    SynastryDetailSectionPlainCard(ink, quoteContext, section)
                }
                dims.forEach { (dim, section) ->
                    val requester = requesters.getOrPut(dim) { BringIntoViewRequester() }
                    // Attaching the requester here is what lets the matching card scroll to this
                    // block.
                    Column(
                        Modifier.bringIntoViewRequester(requester),
                        verticalArrangement = Arrangement.spacedBy(AppDimens.spacing),
                    ) {
                        Hairline(ink.parchment, Modifier.padding(bottom = AppDimens.border))
                        SynastryDetailSectionOriginRow(ink, section, dim.tint)
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(Modifier.size(8.dp).background(dim.tint))
                            Text(
                                dim.title,
                                Modifier.semantics { heading() },
                                style = serif(19f, 1.2f).copy(color = ink.brand),
                            )
                        }
                        // Chips come from the pan for this dimension. When there are none, the
                        // chip row is left out.
                        val chips = SynastryCopy.dimChips(dim, pan)
                        if (chips.isNotEmpty()) {
                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(AppDimens.border),
                                verticalArrangement = Arrangement.spacedBy(AppDimens.border),
                            ) {
                                chips.forEach { chip ->
                                    Text(
                                        SynastryCopy.emphasized(chip, ink.accent),
                                        Modifier
                                            .background(ink.brand.copy(alpha = 0.6f), RectangleShape)
                                            .border(0.5.dp, ink.border, RectangleShape)
                                            .padding(horizontal = AppDimens.spacing, vertical = AppDimens.tight),
                                        style = LabelSmall.copy(color = ink.text),
                                    )
                                }
                            }
                        }
                        Text(
                            "原文与盘面依据",
                            Modifier.padding(top = AppDimens.tight),
                            style = BodyLarge.copy(color = ink.gold).copy(letterSpacing = 1.5.sp),
                        )
                        // Dimension prose uses ink.text as its accent, unlike the plain cards and
                        // the full mode.
                        SynastryProseBlocks(
                            section.text, section.chapterId, section.title,
                            quoteContext, accent = ink.text,
                        )
                    }
                }
                afterwords.forEach { section ->
                    SynastryDetailSectionPlainCard(ink, quoteContext, section)
                }
            }
        } else if (layout.preface != null || layout.sections.isNotEmpty()) {
            // Full mode is also the path when the section is not interactive. It shows the preface
            // as chapter syn-0, then every section under its heading. With neither a preface nor
            // sections, nothing is drawn here.
            Column(
                Modifier.testTag("synastry-reading-full"),
                verticalArrangement = Arrangement.spacedBy(AppDimens.padding),
            ) {
                layout.preface?.let { SynastryProseBlocks(it, "syn-0", "合盘详读", quoteContext) }
                layout.sections.forEach { section ->
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(
                            section.title,
                            Modifier.padding(top = AppDimens.border).semantics { heading() },
                            style = Headline.copy(color = ink.brand),
                        )
                        SynastryProseBlocks(section.text, section.chapterId, section.title, quoteContext)
                    }
                }
            }
        }

        // The quote hint needs both an interactive section and a quote context.
        if (interactive && quoteContext != null) {
            ReaderQuoteHint()
        }

        // 续问区。
        Column(Modifier.padding(top = AppDimens.padding).testTag("synastry-followup")) {
            // The follow-up header shows in every mode, guide or full.
            Hairline(ink.parchment)
            Spacer(Modifier.height(AppDimens.border + AppDimens.spacing))
            Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing)) {
                Text("续问", Modifier.alignByBaseline(), style = serif(19f, 2f).copy(color = ink.brand))
                Text(
                    "同一对盘，可就相处再问一事；每次只问一句。",
                    Modifier.weight(1f).alignByBaseline(),
                    style = BodyLarge.copy(color = ink.gold),
                )
            }
        }
    }
}

/**
 * Lists the entries, numbered from 01. Tapping a row passes its id to onSelect. The row whose id
 * equals selectedId is drawn in the emphasised style and marked 正读.
 */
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
        entries.forEachIndexed { i, entry ->
            val active = entry.id == selectedId
            // Each row is at least 48 dp tall and carries a test tag that includes its entry id.
            Row(
                modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp).clickable { onSelect(entry.id) }
                    .padding(horizontal = 24.dp, vertical = 12.dp).testTag("synastry-index-${entry.id}"),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 序号灰按明暗主题取色。
                val num = if (DarkThemeUtils.isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)
                // The number colour is one of two fixed greys, picked by
                // DarkThemeUtils.isDarkTheme().
                Text(String.format("%02d", i + 1), style = TextStyles.captionTabular.copy(color = num))
                Text(
                    text = entry.title,
                    modifier = Modifier.weight(1f),
                    style = (if (active) TextStyles.bodyLargeEmphasis else TextStyles.bodyLarge).copy(color = ink.brand),
                )
                if (active) Text("正读", style = TextStyles.labelSmall.copy(color = ink.stone))
            }
            // Dividers go between rows only, never after the last one.
            if (i != entries.lastIndex) Box(modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth().height(1.dp).background(ink.borderSoft))
        }
    }
}

// ---------------------------------------------------------------------------
// SYNASTRY LUCK — 共同同步的大运区间
// ---------------------------------------------------------------------------

@Composable private fun SynastryLuckModule(pan: SynastryPan) {
    // Segments come from pan.luckSync and are empty when it is null. They are passed with their
    // weights to SynastryLuckModuleContent.
    val ink = ThemeConstants.colorsFor()
    val luck = pan.luckSync
    val segs = luck?.segments ?: emptyList()
    // Each segment's width weight is its inclusive year count. A span from fromYear to fromYear +
    // 9 gives 10. A toYear before fromYear still gives 1, which keeps every weight above zero.
    val weights = segs.map { (it.toYear - it.fromYear + 1).coerceAtLeast(1).toFloat() }

    // 横向年龄带：左侧一列标签，每段按 weight 分宽。
    @Composable
    fun lane(
        label: String,
        laneHeight: Float,
        content: @Composable (Segment) -> Unit,
    ) {
        // A lane is a 48 dp ellipsized label followed by a row of cells. Each cell is weighted by
        // the entry of weights at the segment's index, so weights needs one entry per segment.
        Row(modifier = Modifier.fillMaxWidth().height(laneHeight.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                label,
                style = TextStyles.labelSmall.copy(color = ink.stone),
                modifier = Modifier.width(48.dp),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
            Row(modifier = Modifier.weight(1f).fillMaxHeight()) {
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
        // Each cell takes its verdict from tint. A null verdict becomes empty text on the light
        // ground.
        lane(label, laneHeight = 46f) { seg ->
            val v = tint(seg) ?: ""
            // A phase matches when it starts at or before the segment's first year and ends at or
            // after it. A null start never matches, and a null end counts as open. For example, a
            // phase 5–14 matches a segment starting at 9.
            val c = counts.firstOrNull { (it.startYear ?: Int.MAX_VALUE) <= seg.fromYear && seg.fromYear <= (it.endYear ?: seg.fromYear) }
            val gz = c?.ganZhi?.takeIf { it.isNotEmpty() }
            // 顺 gives a faint brand ground and 逆 a faint danger ground. Any other verdict, the
            // empty one included, gets light ivory.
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
                // The ganzhi line, with 运 added, shows only when a phase matched and its ganZhi is
                // non-empty. The verdict line is always drawn, even when empty.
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
        // The frame's body is drawn by SynastryLuckModuleContent, which gets the palette, the
        // segments and the weights in the same order.
        SynastryLuckModuleContent(pan, ink, segs, weights).Content()
    }
}

/**
 * Maps an index entry id to its module. displayVerdict and context are used only by syn-top, for
 * the verdict, and an id not listed draws nothing.
 */
@Composable
fun SynastryModuleBlock(id: String, pan: SynastryPan, displayVerdict: String?, context: SynastryQuoteContext?) {
    when (id) {
        "syn-top" -> Column { SynastryHero(pan); SynastryVerdict(pan, displayVerdict, context) }
        "syn-mod-pan" -> SynastryPanModule(pan)
        "syn-mod-luck" -> SynastryLuckModule(pan)
        "syn-mod-tone" -> SynastryFactorsModule(pan)
        "syn-mod-complement" -> SynastryComplementModule(pan)
        "syn-mod-cross" -> SynastryCrossModule(pan)
        "syn-mod-pattern" -> SynastryPatternModule(pan)
    }
}

/**
 * The shared module shell: a rule, the eyebrow title hidden from accessibility, the subtitle as a
 * heading, an optional caption and the content. When note is non-empty it adds a dotted rule and
 * the reading.
 */
@Composable
private fun SynastryModuleFrame(
    title: String,
    subtitle: String,
    caption: String? = null,
    note: String? = null,
    content: @Composable () -> Unit,
) {
    val c = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth().padding(bottom = AppDimens.xl)) {
        Hairline(c.border)
        Spacer(Modifier.height(AppDimens.xl))
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.xs)) {
            // The eyebrow label is decorative, so it is hidden from accessibility services
            Text(title, style = TextStyles.label.withColor(c.gold), modifier = Modifier.clearAndSetSemantics { })
            // Only the subtitle is exposed as a heading, so accessibility navigation moves from
            // module to module by it.
            Text(subtitle, style = serif(19f, 1.2f).withColor(c.brand), modifier = Modifier.semantics { heading() })
            if (caption != null) Text(caption, style = TextStyles.hint.withColor(c.stone))
        }
        Spacer(Modifier.height(AppDimens.lg))
        content()
        // A null or empty note leaves out the whole reading block, its spacing included.
        if (!note.isNullOrEmpty()) {
            Spacer(Modifier.height(AppDimens.lg))
            dottedRule()
            Spacer(Modifier.height(AppDimens.md))
            Text("解读", style = TextStyles.label.withColor(c.danger))
            Spacer(Modifier.height(AppDimens.sm))
            // The note is passed to SynastryCopy.emphasized with the danger colour, and its base
            // text uses brandLight.
            Text(SynastryCopy.emphasized(note, c.danger), style = TextStyles2.captionStyle.withColor(c.brandLight))
        }
    }
}

@Composable
private fun SynastryPanModule(pan: SynastryPan) {
    val c = ThemeConstants.colorsFor()
    // A's card, then the two look-at captions side by side, then B's card. Rules separate the
    // three parts inside a rounded, tinted panel.
    SynastryModuleFrame("PAN", "盘面 · 两人各执一盘", "日主 / 旺衰 / 格局 · 与命书同一套读数", note = SynastryCopy.panRead(pan)) {
        Column(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(ThemeConstants.spacing))
                .background(c.borderSoft.copy(alpha = 0.88f))
                .padding(horizontal = AppDimens.lg),
        ) {
            val det = pan.pattern
            PanCard(pan.nameA, pan.personA, det?.aGe)
            Hairline(c.border)
            Row(
                Modifier.fillMaxWidth().padding(vertical = AppDimens.lg),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.md),
            ) {
                // A's arrow points right, toward B's half, and B's arrow points left, toward A's.
                // The two halves take equal width.
                PanSee(pan.nameA, pan.nameB, pan.look?.aSeesB, true, Modifier.weight(1f))
                PanSee(pan.nameB, pan.nameA, pan.look?.bSeesA, false, Modifier.weight(1f))
            }
            Hairline(c.border)
            PanCard(pan.nameB, pan.personB, det?.bGe)
        }
    }
}

@Composable
private fun SynastryPatternModule(pan: SynastryPan) {
    val c = ThemeConstants.colorsFor()
    SynastryModuleFrame(
        "PATTERN", "格局互看 · 志业里的角色",
        caption = "谁助谁的局 · 谁磨谁的锋", note = SynastryCopy.patternRead(pan),
    ) {
        Column(Modifier.fillMaxWidth()) {
            val det = pan.pattern
            // Each card pairs one person's ge with the role the other person plays for them. A
            // gets bToA and B gets aToB, so A's line reads nameB之于nameA.
            PatternCard(pan, pan.nameA, pan.nameB, det?.aGe, det?.bToA)
            Hairline(c.border)
            PatternCard(pan, pan.nameB, pan.nameA, det?.bGe, det?.aToB)
        }
    }
}

/**
 * Shows one prose block. With a quote context the block becomes selectable, can carry a highlight
 * and reports selections as quotes.
 */
@Composable
internal fun SynastryProse(
    text: String,
    chapterId: String,
    chapterTitle: String,
    index: Int,
    style: Rung,
    color: Color,
    highlight: Boolean,
    context: SynastryQuoteContext?,
) {
    val palette = ThemeConstants.colorsFor()
    // The display text is worked out once per text value.
    val displayText = remember(text) { SynastryCopy.displaySource(text) }
    // Without a quote context no highlight is applied and no scroll is requested; highlight only
    // makes the whole block bold.
    if (context == null) {
        // Without a quote context the prose is rendered as plain, non-selectable text.
        val resolvedStyle = style.toTextStyle(color)
        Text(
            text = styledText(palette, displayText),
            style = if (highlight) resolvedStyle.copy(fontWeight = FontWeight.Bold) else resolvedStyle,
        )
        return
    }

    val language = LanguageHelper.currentLanguage
    // displayed splits the display text into the string shown and its bold ranges. It runs again
    // when the text or the current language changes.
    val (shownText, quotes) = remember(displayText, language) { displayed(displayText, language) }
    // The id this block must match. Chapter syn-0 with index 3 gives quote-syn-0-0-3, and onQuote
    // builds its source with unitId 0 and the same chapter and index.
    val publicQuoteId = "quote-$chapterId-0-$index"

    val highlighted = context.highlighted
    // The highlight applies only when its id matches and matchesSelection accepts it for this text
    // and language. Otherwise the range is null, so no range is marked and no scroll runs.
    val highlightedRange = remember(highlighted, shownText, language) {
        val source = context.highlighted
        if (
            source != null &&
            source.quoteId() == publicQuoteId &&
            source.matchesSelection(displayText, shownText, language.code)
        ) {
            // until makes the end exclusive: location 4 with length 3 covers offsets 4, 5 and 6.
            source.location until source.location + source.length
        } else {
            null
        }
    }

    val bringIntoView = remember { BringIntoViewRequester() }
    val density = LocalDensity.current

    // Scrolls the highlighted quote into view, then reports it as positioned.
    LaunchedEffect(highlightedRange) {
        // A null range ends the effect at once. A new range cancels the running effect and starts
        // it again.
        val range = highlightedRange ?: return@LaunchedEffect
        // Waiting two frames lets layout run before the scroll below.
        repeat(2) { withFrameNanos {} }
        try {
            // The requested rect is the top 1 dp of the block, so the scroll brings the start of
            // the block into view. Errors thrown by the scroll are ignored.
            requesterBringIntoView(bringIntoView, Rect(0f, 0f, 0f, with(density) { 1.dp.toPx() }))
        } catch (_: Throwable) {
        }
        // A cancelled effect (a newer highlight, or the fragment has left) stops here; a scroll
        // that was only interrupted still reports.
        ensureActive()
        // The reader clears the highlight a while after this report.
        context.onPositioned()
    }

    // The offsets passed to onQuote are the view's selection start and end, and length is end −
    // start. The digest is taken of the display text, not of the string shown.
    SelectableQuoteTextView(
        plain = shownText,
        bolds = quotes,
        rung = style,
        color = color,
        selectable = true,
        modifier = Modifier
            .bringIntoViewRequester(bringIntoView),
        onQuote = { value: String, start: Int, end: Int ->
            context.onQuote(
                PeriodicQuoteSource(
                    readingId = context.readingId,
                    chapterId = chapterId,
                    chapterTitle = chapterTitle,
                    unitId = 0,
                    blockIndex = index,
                    digest = sha256Hex(displayText),
                    language = language.code,
                    location = start,
                    length = end - start,
                    text = value,
                )
            )
        },
        quotedRange = highlightedRange,
    )
}

private suspend fun requesterBringIntoView(requester: BringIntoViewRequester, rect: Rect) {
    requester.bringIntoView(rect)
}

/**
 * Draws the relation tiers as an evenly spaced scale with a dot on tone's tier, and exposes the
 * scale as a single spoken description.
 */
@Composable
private fun SynastryToneScale(tone: String, modifier: Modifier = Modifier) {
    val palette = ThemeConstants.colorsFor()
    val tiers = SynastryPan.relationTypes
    // A tone that is not in relationTypes marks the first tier, index 0.
    val index = tiers.indexOf(tone).let { if (it < 0) 0 else it }
    // The spoken text is set through MemoryItemCompanion kind 2, without merging the children.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false, properties = MemoryItemCompanion("整体基调：$tone", 2) as SemanticsPropertyReceiver.() -> Unit),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
    ) {
        // 刻度轨：细线贯穿，每档一个刻痕，当前档位叠加圆点
        Box(modifier = Modifier.fillMaxWidth().height(20.dp), contentAlignment = Alignment.Center) {
            Hairline(palette.border)
            Row(modifier = Modifier.fillMaxWidth()) {
                for (i in tiers.indices) {
                    // Every tier gets equal width. The label row below uses the same weights, so
                    // each label sits under its tick.
                    Box(modifier = Modifier.weight(1f).height(20.dp), contentAlignment = Alignment.Center) {
                        Box(Modifier.size(width = 1.dp, height = 7.dp).background(palette.border))
                        if (i == index) {
                            // The current tier shows a 19 dp halo at 14% alpha under an 11 dp
                            // solid dot, both in the danger colour.
                            Box(
                                Modifier.size(19.dp).clip(CircleShape)
                                    .background(palette.danger.copy(alpha = 0.14f)),
                            )
                            Box(Modifier.size(11.dp).clip(CircleShape).background(palette.danger))
                        }
                    }
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            for (i in tiers.indices) {
                val on = i == index
                // The current label is SemiBold in danger. The other labels keep stone and the
                // style's own weight.
                Text(
                    text = tiers[i],
                    modifier = Modifier.weight(1f),
                    style = TextStyles.labelSmall.withColor(if (on) palette.danger else palette.stone).copy(
                        fontWeight = if (on) FontWeight.SemiBold else null,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}

/**
 * 总断：眉签、关系基调标尺，以及「断」字与结论正文。
 * 有 AI 结论时按散文块排版，否则显示确定性的断语。
 */
@Composable
private fun SynastryVerdict(
    pan: SynastryPan,
    aiConclusion: String?,
    context: SynastryQuoteContext?,
) {
    val palette = ThemeConstants.colorsFor()
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = AppDimens.spaceXl),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceL),
    ) {
        // 眉签「总断 · 先说结论，再看盘」
        Text(
            text = buildAnnotatedString {
                append("总断  ")
                withStyle(SpanStyle(color = palette.danger)) { append("·") }
                append("  先说结论，再看盘")
            },
            style = TextStyles.labelSmallEmphasis.withColor(palette.stone).copy(textAlign = TextAlign.Center),
            modifier = Modifier.fillMaxWidth(),
        )
        // A null toneTier becomes 中性. That value marks its own tier when relationTypes holds it,
        // and the first tier otherwise.
        val toneTier = pan.toneTier ?: "中性"
        SynastryToneScale(toneTier, modifier = Modifier.padding(bottom = AppDimens.spaceXs))
        Row(
            modifier = Modifier.testTag("synastry-verdict"),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceM),
        ) {
            // 「断」字仅作装饰，语义由上方标尺播报
            Text(
                text = "断",
                modifier = Modifier.clearAndSetSemantics { },
                style = serif(34f).withColor(palette.danger),
            )
            Box(modifier = Modifier.weight(1f).padding(top = AppDimens.spaceXs)) {
                // Only null selects the fallback line. Any non-null conclusion, even an empty one,
                // goes to the prose blocks as chapter syn-0.
                if (aiConclusion != null) {
                    SynastryProseBlocks(aiConclusion, "syn-0", "总断", context, isRecommendation = true, accent = palette.brandLight)
                } else {
                    // 无 AI 结论时显示断语
                    Text(
                        text = SynastryCopy.verdictFallback(pan),
                        style = TextStyles2.bodyStyle.withColor(palette.brandLight),
                    )
                }
            }
        }
    }
}

// Colour roles of the synastry result pages, on the app's ink palette.
internal val InkPalette.primary: Color get() = brand
internal val InkPalette.secondary: Color get() = stone
internal val InkPalette.hairline: Color get() = borderSoft
internal val InkPalette.text: Color get() = brand

// Spacing and text steps of the synastry result pages, on the app's scales.
internal val AppDimens.spaceXs: Dp get() = gapTiny
internal val AppDimens.spaceS: Dp get() = gapSmall
internal val AppDimens.spaceM: Dp get() = gapMedium
/**
 * spaceL, lg and padding resolve to gapMedium, like spaceM and md, so all these steps draw the
 * same size.
 */
internal val AppDimens.spaceL: Dp get() = gapMedium
internal val AppDimens.spaceXl: Dp get() = gapLarge
internal val AppDimens.xs: Dp get() = gapTiny
internal val AppDimens.sm: Dp get() = gapSmall
internal val AppDimens.md: Dp get() = gapMedium
internal val AppDimens.lg: Dp get() = gapMedium
internal val AppDimens.xl: Dp get() = gapLarge
internal val AppDimens.tight: Dp get() = gapTiny
internal val AppDimens.spacing: Dp get() = gapSmall
internal val AppDimens.padding: Dp get() = gapMedium
internal val AppDimens.section: Dp get() = gapLarge
internal val TextStyles.label: Rung get() = labelSmallEmphasis
internal val TextStyles.meta: Rung get() = labelSmall
internal val TextStyles.hint: Rung get() = labelSmall
/**
 * These styles are built with Color.Unspecified, and every use sets its colour through copy(color
 * = …).
 */
internal val BodyLarge: TextStyle get() = TextStyles.bodyLarge.toTextStyle(Color.Unspecified)
internal val LabelSmall: TextStyle get() = TextStyles.labelSmall.toTextStyle(Color.Unspecified)
internal val Headline: TextStyle get() = TextStyles.titleSerif.toTextStyle(Color.Unspecified)
/** The step as a text style in [color]; the synastry pages write it as a copy with a colour. */
internal fun Rung.copy(color: Color): TextStyle = toTextStyle(color)
/**
 * A fixed 1 dp, also used as the gap between chips and as padding in the detail section.
 */
internal val AppDimens.border: Dp get() = 1.dp

// Names the cross chart draws for one branch pair: both branches, the pair's glyph and its label.
internal val AspectPair.aBranchName: String get() = aZhi
internal val AspectPair.bBranchName: String get() = bZhi
internal val AspectPair.aspectGlyph: String? get() = label
internal val AspectPair.aspectLabel: String get() = label ?: relation
/** A combining pair (合 or 半合), as counted in Cross.he and Cross.banHe; the rest clash or harm. */
internal val AspectPair.isHarmony: Boolean get() = relation == "he" || relation == "banHe"

// Chart colours of the cross and detail sections, on the app's ink palette.
internal val InkPalette.ink3: Color get() = gold
/**
 * bg and paper both resolve to parchment, so the node fills and the label backings share one
 * colour.
 */
internal val InkPalette.bg: Color get() = parchment
internal val InkPalette.rule: Color get() = border
internal val InkPalette.paper: Color get() = parchment
internal val InkPalette.ground: Color get() = ivory

/** 顶部人名：甲 ✕ 乙，衬线大字；下方一行两人各自的日主，中间以 ◦ 分隔。 */
@Composable
private fun SynastryHero(pan: SynastryPan) {
    val ink = ThemeConstants.colorsFor()
    Column(
        Modifier.fillMaxWidth().padding(vertical = AppDimens.spaceL),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BoxWithConstraints(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            val a = pan.nameAOrDefault()
            val b = pan.nameBOrDefault()
            // The size is (width − 40) divided by the letters of both names, clamped to 20–34, so
            // a long name shrinks both.
            val nameSize = ((maxWidth.value - 40f) / (a.length + b.length).coerceAtLeast(1)).coerceIn(20f, 34f)
            Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS), verticalAlignment = Alignment.CenterVertically) {
                Text(a, maxLines = 1, style = serif(nameSize).withColor(ink.brand))
                // The cross sits 2 dp higher than the names, in a smaller accent face.
                Text("\u2715", Modifier.offset(y = (-2).dp), style = serif(16f).withColor(ink.accent))
                Text(b, maxLines = 1, style = serif(nameSize).withColor(ink.brand))
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS), verticalAlignment = Alignment.CenterVertically) {
            SynastryHeroPerson(ink, pan.nameAOrDefault(), pan.personA)
            Text("\u25e6", style = TextStyles.caption.withColor(ink.muted))
            SynastryHeroPerson(ink, pan.nameBOrDefault(), pan.personB)
        }
    }
}

/** One person under the names: label, day master with its element, and its strength. */
@Composable
private fun SynastryHeroPerson(ink: InkPalette, label: String, person: Person) {
    // Empty parts are dropped before joining, so a missing strength leaves no trailing space.
    Text(
        listOf(label, person.ganWuxing, person.strength).filter { it.isNotEmpty() }.joinToString(" "),
        maxLines = 1,
        style = TextStyles.caption.withColor(ink.stone),
    )
}

/** 缘分项：按 he / chong 分成亲和与拉扯两组，info 项并成一行小字；没有分好类的条目时，把纯文字条目作为一组列出。 */
@Composable
private fun SynastryFactorsModule(pan: SynastryPan) {
    val ink = ThemeConstants.colorsFor()
    // factorsDetail drives the grouped view, and a null tone gives an empty list.
    val items = pan.tone?.factorsDetail.orEmpty()
    // Categorised items win. Plain lines are shown only when there are none.
    if (items.isNotEmpty()) {
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.gapLarge)) {
            // Items are split by dir: he goes to the first group and chong to the second, which
            // has its Boolean set; info becomes a caption. An item with any other dir value
            // appears in none of them.
            FactorGroup(
                pan, AnnotatedString("\u4eb2\u548c\u7684\u529b"), items.filter { it.dir == "he" }, false,
                "\u8fd9\u76d8\u6ca1\u6311\u51fa\u73b0\u6210\u7684\u4eb2\u548c\u9879\u2014\u2014\u4eb2\u8fd1\u8981\u9760\u5904\u51fa\u6765\u3002",
            )
            // 标题中间的“·”用强调色
            val clashTitle = buildAnnotatedString {
                append("\u62c9\u626f\u7684\u529b ")
                withStyle(SpanStyle(color = ink.accent)) { append("\u00b7") }
                append(" \u4e5f\u8981\u770b\u89c1")
            }
            FactorGroup(
                pan, clashTitle, items.filter { it.dir == "chong" }, true,
                "\u6ca1\u6709\u660e\u663e\u7684\u62c9\u626f\u9879\u2014\u2014\u8fd9\u4e00\u5c42\u662f\u5e72\u51c0\u7684\u3002",
            )
            // Info items get no group of their own; they are joined into one caption line.
            val info = items.filter { it.dir == "info" }
            if (info.isNotEmpty()) {
                // Each info item is turned into text by SynastryFactorDispatcher kind 0, and the
                // results are joined with an ideographic space.
                Text(info.joinToString("\u3000", transform = SynastryFactorDispatcher(pan, 0) as (Factor) -> CharSequence), style = TextStyles.caption.withColor(ink.muted))
            }
        }
    } else {
        // Each plain line becomes a factor with only its text set, in one untitled group.
        FactorGroup(pan, null, pan.tone?.factors.orEmpty().map { Factor(it, null, null) }, false, "")
    }
}

/** Two segments, the selected one underlined; [onSelect] gets the tapped option's id. */
@Composable
private fun SegmentTabs(options: List<Pair<String, String>>, selectedId: String, onSelect: (String) -> Unit) {
    val ink = ThemeConstants.colorsFor()
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceM)) {
        options.forEach { (id, label) ->
            val on = id == selectedId
            Column(Modifier.clickable { onSelect(id) }, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(label, style = TextStyles.bodySmall.withColor(if (on) ink.brand else ink.stone))
                // An unselected tab keeps a transparent underline, so switching tabs does not move
                // the labels.
                Box(Modifier.padding(top = AppDimens.spaceXs).width(24.dp).height(2.dp).background(if (on) ink.accent else Color.Transparent))
            }
        }
    }
}

/** A section outside the guide dimensions: its heading and its prose. */
@Composable
private fun SynastryDetailSectionPlainCard(ink: InkPalette, quoteContext: SynastryQuoteContext?, section: SynastryReadingDoc.Section) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(section.title, Modifier.semantics { heading() }, style = Headline.copy(color = ink.brand))
        SynastryProseBlocks(section.text, section.chapterId, section.title, quoteContext)
    }
}

/** The original section a dimension reads from: a short mark in the dimension's tint and its title. */
@Composable
private fun SynastryDetailSectionOriginRow(ink: InkPalette, section: SynastryReadingDoc.Section, tint: Color) {
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(12.dp).height(1.dp).background(tint))
        Text(section.title, style = LabelSmall.copy(color = ink.stone))
    }
}

/**
 * The cover page: a large [glyph] over a wash of [element]'s colour (the brand ink when null), the
 * [kicker], the [headline] lines and the [bullets], [height] tall with [marginBottom] kept free
 * below.
 */
@Composable
private fun SynastryCover(
    kicker: String,
    glyph: String,
    headline: List<String>,
    bullets: List<String>,
    modifier: Modifier,
    element: String?,
    marginBottom: Dp,
    height: Dp,
) {
    val ink = ThemeConstants.colorsFor()
    // The wash is the element's colour, or brand when element is null.
    val wash = element?.let { elementColor(it) } ?: ink.brand
    // The parchment ground is painted first and the wash goes over it at 12% alpha. The content
    // stacks at the bottom, kept marginBottom plus spaceXl above the lower edge.
    Column(
        modifier.fillMaxWidth().height(height).background(ink.parchment).background(wash.copy(alpha = 0.12f))
            .padding(start = AppDimens.screenHorizontal, end = AppDimens.screenHorizontal, bottom = marginBottom + AppDimens.spaceXl),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceM, Alignment.Bottom),
    ) {
        // The large glyph is drawn in the wash colour at 50% alpha.
        Text(glyph, style = serif(96f).withColor(wash.copy(alpha = 0.5f)))
        Text(kicker, style = TextStyles.label.withColor(ink.stone))
        Column {
            headline.forEach { Text(it, style = serif(28f, 1f).withColor(ink.brand)) }
        }
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs)) {
            bullets.forEach { Text(it, style = TextStyles.bodySmall.withColor(ink.stone)) }
        }
    }
}

/**
 * SynastryLuckModule's lane as [SynastryLuckModuleContent] calls it, lifted out of the module
 * ([ink], [segments] and [weights] were its captures): a label column, then one cell per segment
 * sized by its weight. [labelWidth] is the lane's height in dp (the local lane's laneHeight).
 */
@Composable
internal fun synastryLuckLane(
    ink: InkPalette,
    segments: List<Segment>,
    weights: List<Float>,
    label: String,
    labelWidth: Int,
    cell: @Composable (Segment) -> Unit,
) {
    // weights is read at each segment's index, so it needs at least as many entries as segments.
    // The label column is 48 dp wide and the cells share the rest of the width.
    Row(modifier = Modifier.fillMaxWidth().height(labelWidth.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            style = TextStyles.labelSmall.copy(color = ink.stone),
            modifier = Modifier.width(48.dp),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
        Row(modifier = Modifier.weight(1f).fillMaxHeight()) {
            segments.forEachIndexed { i, seg ->
                Box(modifier = Modifier.weight(weights[i]).fillMaxHeight(), contentAlignment = Alignment.Center) { cell(seg) }
            }
        }
    }
}

/**
 * SynastryLuckModule's track as [SynastryLuckModuleContent] calls it, lifted out of the module: a
 * 46dp lane whose cells carry the luck period's ganzhi of [phases] that covers the segment and the
 * verdict [firstLabel] reads, on a ground tinted by that verdict.
 */
@Composable
internal fun synastryLuckTrack(
    ink: InkPalette,
    segments: List<Segment>,
    weights: List<Float>,
    label: String,
    phases: List<Phase>,
    firstLabel: (Segment) -> String?,
) {
    synastryLuckLane(ink, segments, weights, label, 46) { seg ->
        val v = firstLabel(seg) ?: ""
        // This is the same phase rule as the module's local track: the first phase that covers the
        // segment's fromYear wins. A null start never matches, and a null end is open.
        val c = phases.firstOrNull { (it.startYear ?: Int.MAX_VALUE) <= seg.fromYear && seg.fromYear <= (it.endYear ?: seg.fromYear) }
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
