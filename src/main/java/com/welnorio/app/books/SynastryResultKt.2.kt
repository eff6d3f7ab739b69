package com.welnorio.app.books

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import archive.reading
import model.RELATIONSHIP_TYPES
import app.divination.SynastryPan
import theme.chineseTheme
import theme.defaultStyle

@Composable
fun SynastryCoverPage(
    pan: SynastryPan,
    pageAspect: Dp,
    modifier: Modifier = Modifier,
    marginBottom: Dp = 0.dp,
) {
    val bullets = ArrayList<String>()
    pan.elementPair()?.let(bullets::add)
    val a = pan.personA
    val aGz = a.ganWuxing(); val bGz = pan.personB.ganWuxing()
    if (aGz.isNotEmpty() && bGz.isNotEmpty())
        bullets.add("${pan.nameAOrDefault()} $aGz · ${pan.nameBOrDefault()} $bGz")
    pan.subtitle()?.let(bullets::add)
    // An unmatched relationship falls back to "合盘".
    val rel = RELATIONSHIP_TYPES.firstOrNull { it.first == pan.relationship }?.second ?: "合盘"
    reading(
        "合盘 · $rel", "合", listOf("读懂这一盘，", "先看两人怎么相照。"),
        bullets,
        modifier.testTag("synastry-cover"),
        null,
        false,
        a.wuxing.takeIf { it.isNotEmpty() },
        null,
        marginBottom,
        pageAspect,
    )
}

@Composable
private fun SynastryCrossColumns(pan: SynastryPan) {
    val colors = chineseTheme
    val cross = pan.cross
    val aCols = cross?.aZhiCols.orEmpty(); val bCols = cross?.bZhiCols.orEmpty()
    val pairs = cross?.pairs.orEmpty()

    val rowH = 58f; val headerH = 50f; val footH = 32f
    val maxRows = maxOf(aCols.size, bCols.size)
    // Height reaches the last row's node centre, then adds the node radius (footH / 2) and 12 of
    // padding. Four rows give 16 + 3 * 58 + 50 + 12 = 252dp. With no columns the row term is
    // clamped to 0, giving 78dp.
    val totalH = (footH / 2 + ((maxRows - 1).coerceAtLeast(0) * rowH + headerH) + 12).dp

    val measurer = rememberTextMeasurer()

    val summaryText = if (pairs.isEmpty()) {
        "四柱地支两两无合无冲"
    } else {
        pairs.joinToString("，") {
            "${pan.nameAOrDefault()}${it.aPos}支${it.aBranchName}与${pan.nameBOrDefault()}${it.bPos}支${it.bBranchName}${it.aspectGlyph ?: it.aspectLabel}"
        }
    }
    val description = "双盘地支连线图：$summaryText"
    val labelSize = TextStyle(fontSize = 12.sp, letterSpacing = 0.72.sp)
    Canvas(
        modifier = Modifier.fillMaxWidth().height(totalH).semantics { contentDescription = description },
    ) {
        val aspectX = size.width * 0.24f
        val bspectX = size.width * 0.76f
        val footer = footH.dp.toPx()

        fun y(pos: Int) = headerH.dp.toPx() + pos * rowH.dp.toPx()

        // First column index for each pillar key.
        val aIdx = LinkedHashMap<String, Int>()
        val bIdx = LinkedHashMap<String, Int>()
        // putIfAbsent keeps the first index when a pillar key repeats.
        aCols.forEachIndexed { i, c -> aIdx.putIfAbsent(c.pos, i) }
        bCols.forEachIndexed { i, c -> bIdx.putIfAbsent(c.pos, i) }

        val placedRects = ArrayList<Rect>()
        val placedLabels = ArrayList<Pair<TextLayoutResult, Rect>>()

        pairs.forEach { pair ->
            val ai = aIdx[pair.aPos] ?: return@forEach
            val bi = bIdx[pair.bPos] ?: return@forEach
            val ay = y(ai); val by = y(bi)
            // When both ends share a row, the curve would be flat and its labels would stack.
            // Alternating by placedLabels parity bows each such curve 18dp up or down.
            val midY = (ay + by) / 2 + if (ay == by) {
                if (placedLabels.size % 2 == 1) 18.dp.toPx() else -18.dp.toPx()
            } else 0f
            // Curves start and end 2dp outside each node circle, whose radius is footer / 2.
            val acx = aspectX + footer / 2
            val start = Offset(acx + 2.dp.toPx(), ay)
            val end = Offset(bspectX - footer / 2 - 2.dp.toPx(), by)
            val c1 = Offset(size.width * 0.45f, midY)
            val c2 = Offset(size.width * 0.55f, midY)
            val path = Path().apply {
                moveTo(start.x, start.y)
                cubicTo(c1.x, c1.y, c2.x, c2.y, end.x, end.y)
            }
            val col = if (pair.isHarmony) colors.olive else colors.danger
            drawPath(path, col, style = Stroke(
                width = 1.1.dp.toPx(),
                pathEffect = if (!pair.isHarmony) PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 3.dp.toPx()), 0f) else null,
            ))
            // An empty glyph falls back to the aspect label, so the label never shows only the two
            // branch names.
            val aspectGlyph = pair.aspectGlyph?.takeIf { it.isNotEmpty() } ?: pair.aspectLabel
            val lb = measurer.measure(
                "${pair.aBranchName}${pair.bBranchName}$aspectGlyph",
                style = labelSize.copy(color = if (pair.isHarmony) colors.gold else colors.danger),
            )

            // Label box centred on the curve point at t.
            fun rectAt(t: Float): Rect {
                // These are the cubic Bezier weights matching cubicTo. At t = 0.5 they are 1/8,
                // 3/8, 3/8, 1/8, the curve's midpoint.
                val u = 1 - t
                val b0 = u * u * u
                val b1 = 3 * u * u * t
                val b2 = 3 * u * t * t
                val b3 = t * t * t
                val x = start.x * b0 + c1.x * b1 + c2.x * b2 + end.x * b3
                val yy = start.y * b0 + c1.y * b1 + c2.y * b2 + end.y * b3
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
                        // Boxes closer than 2dp on both axes count as overlapping. Only boxes
                        // already placed are checked, so order follows pairs.
                        !(p.right + pad <= r.left) && !(r.right <= p.left - pad) &&
                            !(p.bottom + pad <= r.top) && !(r.bottom <= p.top - pad)
                    }
                } ?: rectAt(0.5f)
            placedRects.add(rect)
            placedLabels.add(lb to rect)
        }

        // Labels are drawn after every curve, so no later curve crosses a label's backing box.
        placedLabels.forEach { (layout, r) ->
            drawRoundRect(
                color = colors.paper.copy(alpha = 0.92f),
                topLeft = Offset(r.left, r.top),
                size = Size(r.width, r.height),
                cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx()),
            )
            drawText(layout, topLeft = Offset(r.center.x - layout.size.width / 2f, r.center.y - layout.size.height / 2f))
        }

        drawCentered(measurer, pan.nameAOrDefault(), labelSize.copy(color = colors.danger), Offset(aspectX, 12.dp.toPx()))
        drawCentered(measurer, pan.nameBOrDefault(), labelSize.copy(color = colors.danger), Offset(bspectX, 12.dp.toPx()))

        val glyph = TextStyle(color = colors.ink, fontSize = 16.sp, fontFamily = defaultStyle)
        val radius = footer / 2
        val sides = listOf(
            Triple(aCols, aspectX, aspectX - radius - 16.dp.toPx()),
            Triple(bCols, bspectX, 16.dp.toPx() + (bspectX + radius)),
        )
        sides.forEach { (cols, x, labelX) ->
            cols.forEachIndexed { i, column ->
                val center = Offset(x, y(i))
                // Nodes are drawn after the curves. The background fill hides any curve segment
                // beneath a node.
                drawCircle(colors.bg, radius, center)
                drawCircle(colors.rule, radius, center, style = Stroke(1.dp.toPx()))
                drawCentered(measurer, column.dz, glyph, center)
                drawCentered(measurer, column.pos, labelSize.copy(color = colors.ink3), Offset(labelX, center.y))
            }
        }
    }
}

private fun DrawScope.drawCentered(
    textMeasurer: TextMeasurer,
    text: String,
    style: TextStyle,
    center: Offset,
) {
    val layout = textMeasurer.measure(text, style, maxLines = 1)
    drawText(layout, topLeft = Offset(center.x - layout.size.width / 2f, center.y - layout.size.height / 2f))
}

@Composable
private fun SynastryCrossModule(pan: SynastryPan) {
    val colors = chineseTheme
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
            // These text lines always use aspectLabel, even where the chart shows a glyph.
            pairs.forEach { pair ->
                BasicText(
                    "${pair.aBranchName}${pair.bBranchName}${pair.aspectLabel}",
                    style = TextStyle(color = colors.ink3, fontSize = 12.sp),
                )
            }
        }
    }
}
